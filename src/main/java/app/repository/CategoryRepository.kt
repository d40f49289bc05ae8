/*
 * Exposes category create, delete, list, fetch and update operations as suspend functions over one
 * BaseApiService. Each operation wraps its service call in callApi and then unwraps the resulting
 * ApiResult. Success yields the payload, and Failure rethrows its error, so callers get plain
 * values or exceptions and never see ApiResult. Create and update first turn the Category into a
 * request through toApiRequest.
 */
package app.repository

import app.api.model.ApiResult
import com.seldeno.android.api.models.CategoryResponseItem
import com.seldeno.android.models.Category
import com.seldeno.android.models.CategoryApiRequest
import app.api.service.BaseApiService
import app.api.service.CreateCategoryCoroutine
import app.api.service.DeleteCategoryCoroutine
import app.api.service.callApi
import app.api.service.getCategories
import app.api.service.getCategory
import app.api.service.updateCategory

class CategoryRepository(private val service: BaseApiService) {

    /**
     * Copies the id, name, store id, logo and deleted flag positionally, so this argument order
     * must match the CategoryApiRequest constructor's parameter order.
     */
    fun toApiRequest(category: Category):CategoryApiRequest{
        return CategoryApiRequest(
            category.categoryId,
            category.categoryName,
            category.storeId,
            category.categoryLogo,
            category.isDeleted
        )
    }
    suspend fun createCategory(category: Category):CategoryResponseItem{
        // A new CreateCategoryCoroutine is built for every call with the mapped request. A Failure
        // is thrown out of this suspend function, so the calling coroutine must catch it.
        return when(val result = service.callApi { CreateCategoryCoroutine(service, toApiRequest(category)).invoke() }){
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    suspend fun deleteCategory(categoryId:String):CategoryResponseItem{
        return when(val result = service.callApi { DeleteCategoryCoroutine(service, categoryId).invoke() }){
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    suspend fun getCategories(storeId: String):ArrayList<CategoryResponseItem>{
        return when(val result  = service.callApi { service.getCategories(storeId) }){
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    /**
     * Unlike the other operations, this one returns its payload as a Category rather than a
     * CategoryResponseItem, and it passes both ids straight to the service.
     */
    suspend fun getCategory(categoryId: String, storeId: String):Category{
        return when(val result = service.callApi { service.getCategory(categoryId, storeId) }){
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    suspend fun updateCategory(category: Category):CategoryResponseItem{
        // Mapping through toApiRequest happens inside the callApi block, so it runs as part of the
        // wrapped call.
        return when(val result = service.callApi { service.updateCategory(toApiRequest(category)) }){
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }



}
