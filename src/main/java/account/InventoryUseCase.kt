/*
 * Wraps product and store repository calls for a store's inventory settings and its digital
 * products. Each suspend method forwards to a repository and, when a StandardError is thrown,
 * returns a failure-shaped response carrying the error message instead of rethrowing. Both
 * repositories are resolved lazily through Koin on first use, so callers check the response's flag
 * or responseType rather than catching.
 */
package account

import app.repository.ProductRepository
import app.repository.StoreRepository
import com.seldeno.android.api.exceptions.StandardError
import com.seldeno.android.models.ApiStandardResponse
import com.seldeno.android.models.ApiWrapper
import com.seldeno.android.models.EnableInventoryRequest
import com.seldeno.android.models.InventoryInfo
import com.seldeno.android.models.ProductsListResponse
import com.seldeno.android.models.ResponseMessages
import com.seldeno.android.models.ResponseType
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class InventoryUseCase: KoinComponent {

    /**
     * Koin resolves each repository only on the first value access, so a missing definition
     * surfaces at the first call rather than at construction.
     */
    private val productApi: Lazy<ProductRepository> = inject()
    private val inventoryApi: Lazy<StoreRepository> = inject()

    /**
     * All three inventory methods below reach the store repository through this accessor.
     */
    fun getInventoryApi(): StoreRepository = inventoryApi.value

    suspend fun convertDigitalProductsToPhysicalProducts(storeId: String): ApiStandardResponse {
        return try {
            productApi.value.convertDigitalProductsToPhysicalProducts(storeId)
        } catch (ex: StandardError) {
            // Both message fields get the same exception text, and the response type comes from
            // the error's resType.
            ApiStandardResponse(responseMessages = ResponseMessages(ex.message, ex.message), responseType = ex.resType)
        }
    }

    suspend fun disableInventory(storeId: String): ApiWrapper<InventoryInfo> {
        return try {
            getInventoryApi().disableInventory(storeId)
        } catch (ex: StandardError) {
            val x = InventoryInfo()
            x.responseMessages = ResponseMessages(ex.message, ex.message)
            // The false flag plus ResponseType.ERROR's name marks the wrapper as a failure.
            ApiWrapper(false, ResponseType.ERROR.name, x)
        }
    }

    suspend fun enableInventory(request: EnableInventoryRequest): ApiWrapper<InventoryInfo> {
        return try {
            getInventoryApi().enableInventory(request)
        } catch (ex: StandardError) {
            val x = InventoryInfo(false, false)
            x.responseMessages = ResponseMessages(ex.message, ex.message)
            x.responseType = ex.resType

            ApiWrapper(false, ResponseType.ERROR.name, x)
        }
    }

    suspend fun getDigitalProducts(storeId: String): ProductsListResponse {
        return try {
            // Every argument except storeId is fixed, so the result depends only on the store and
            // the repository's handling of the "DIGITAL" filter.
            productApi.value.getFilteredProductsList(
                10,
                0,
                storeId,
                null,
                false,
                arrayListOf<String>(),
                "DIGITAL",
                null,
                null
            )
        } catch (ex: StandardError) {
            // An empty list with a count of 0 lets callers treat a failure like an empty result
            // while still reading the error fields.
            val x = ProductsListResponse(mutableListOf(), 0)
            x.responseMessages = ResponseMessages(ex.message, ex.message)
            x.responseType = ex.resType

            x
        }
    }

    suspend fun getStoreInventoryInfo(storeId: String): ApiWrapper<InventoryInfo> {
        return try {
            getInventoryApi().getStoreInventoryInfo(storeId)
        } catch (ex: StandardError) {
            val x = InventoryInfo(false, false)
            x.responseMessages = ResponseMessages(ex.message, ex.message)
            x.responseType = ex.resType
            ApiWrapper(false, ResponseType.ERROR.name, x)
        } catch (ex: Exception) {
            val x = InventoryInfo()
            x.responseType = ResponseType.ERROR.name
            x.responseMessages = ResponseMessages(ex.message.toString(), ex.message.toString())
            ApiWrapper(false, ResponseType.ERROR.name, x)
        }
    }

}
