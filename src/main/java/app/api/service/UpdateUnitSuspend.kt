/*
 * Calls UnitApi directly and returns its result without any callApi wrapping.
 */
package app.api.service

import com.seldeno.android.models.ProductUnitsModel

suspend fun UnitService.updateUnit(requestBody: ProductUnitsModel) = service.updateUnit(requestBody)
