/*
 * Invoking it deletes the stored category id through BaseApiService's api and returns that call's
 * result.
 */
package app.api.service

class DeleteCategoryCoroutine(private val service: BaseApiService,
                              private val categoryId: String) {
    suspend operator fun invoke() = service.api.deleteCategory(categoryId)
}
