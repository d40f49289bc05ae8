/*
 * Calling the object adds the held unit model through UnitService's inner service and returns that
 * call's result.
 */
package app.api.service

import com.seldeno.android.models.ProductUnitsModel

class AddUnitCoroutine(private val service: UnitService, private val unitModel: ProductUnitsModel) {
    suspend operator fun invoke() = service.service.addUnit(unitModel)
}
