/*
 * Offers catalogue product add and filter calls over the account service. Each passes a
 * continuation to the imported callApi extension and turns its ApiResult into either the returned
 * data or a thrown error.
 */
package app.repository

import app.api.model.ApiResult
import app.api.service.AccountService
import app.api.service.AddCatalogueProductsContinuation
import app.api.service.FetchCatalogueProductsContinuation
import app.api.service.callApi
import com.seldeno.android.api.models.AddProductCatalogueBody
import com.seldeno.android.api.models.AddProductCatalogueResponse
import com.seldeno.android.api.models.FilterProductCatalogueBody
import com.seldeno.android.api.models.FilterProductCatalogueResponse
import org.json.JSONException

class CatalogueProductRepository( private val service: AccountService) {
    /**
     * The failure is not wrapped: the exact error held in the result is thrown to the caller.
     */
    @Throws(JSONException::class)
    suspend fun addCatalogueProducts(add: AddProductCatalogueBody) : AddProductCatalogueResponse = when (val result = service.callApi { AddCatalogueProductsContinuation(service, add) }) {
        is ApiResult.Success -> result.data
        is ApiResult.Failure -> throw result.error
    }

    /**
     * Returns the filtered products as the ArrayList taken straight from the success data.
     */
    @Throws(JSONException::class)
    suspend fun fetchCatalogueProducts(body: FilterProductCatalogueBody) : ArrayList<FilterProductCatalogueResponse> = when (val result = service.callApi { FetchCatalogueProductsContinuation(service, body) }) {
        is ApiResult.Success -> result.data
        is ApiResult.Failure -> throw result.error
    }
}
