/*
 * Invoking the object sends its stored request to the api's createCategory and returns that call's
 * result unchanged.
 */
package app.api.service

import com.seldeno.android.models.CategoryApiRequest

class CreateCategoryCoroutine(private val service: BaseApiService,
                              private val request: CategoryApiRequest) {
    suspend operator fun invoke() = service.api.createCategory(request)
}
