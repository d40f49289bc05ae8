/*
 * Sends a category request body straight to the category update endpoint.
 */
package app.api.service

import com.seldeno.android.models.CategoryApiRequest

suspend fun BaseApiService.updateCategory(requestBody: CategoryApiRequest) =
    api.updateCategory(requestBody)
