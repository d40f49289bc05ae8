/*
 * Wraps the category repository so create, update and fetch never throw: each returns the
 * repository's result, or on any Exception a freshly built default object, and fetch also copies a
 * StandardError's type and message onto it.
 */
package app.categories.edit

import app.repository.CategoryRepository
import com.seldeno.android.api.exceptions.StandardError
import com.seldeno.android.api.models.CategoryResponseItem
import com.seldeno.android.models.BaseModel
import com.seldeno.android.models.Category
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CategoriesUseCase : KoinComponent {
    /**
     * Resolved through Koin only when categoryApi2 is first read, so building the use case does no
     * lookup.
     */
    private val categoryApi: Lazy<CategoryRepository> =
        inject<CategoryRepository>()
    val categoryApi2
        get() = categoryApi.value

    suspend fun createCategory(category: Category): CategoryResponseItem {
        return try {
            val mResult = categoryApi2.createCategory(category)
            mResult

        } catch (e: Exception) {
            CategoryResponseItem()

        }
    }

    suspend fun updateCategory(category: Category): CategoryResponseItem {
        return try {
            val mResult = categoryApi2.updateCategory(category)
            mResult

        } catch (e: Exception) {
            CategoryResponseItem()
        }
    }


    /**
     * The fallback Category is built before the call. Only a StandardError fills its responseType
     * and puts the exception message into both Messages fields; any other exception returns it
     * unchanged.
     */
    suspend fun getCategory(lang: String, categoryId: String): Category {
        val mResult = Category()
        return try {
            val myRes = categoryApi2.getCategory(lang, categoryId)
            myRes

        } catch (e: Exception) {

            if (e is StandardError) {
                mResult.responseType = e.resType
                mResult.responseMessages = BaseModel.Messages(e.message.orEmpty(), e.message.orEmpty())

            }
            mResult
        }
    }

}
