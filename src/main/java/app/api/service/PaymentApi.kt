/*
 * Retrofit interface with one suspend GET that pages through a store's transactions and filters
 * them.
 */
package app.api.service

import com.seldeno.android.api.models.TransactionHistoryResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface PaymentApi {

    /**
     * The leading slash makes Retrofit resolve this path from the host root rather than from the
     * base URL's path. Each list element becomes its own repeated query parameter, and an empty
     * list adds none.
     */
    @GET("/tokoko/payments/{storeId}/orders/filter")
    suspend fun filterTransactions(
        @Path("storeId") storeId: String,
        @Query("limit") limit: Int,
        @Query("page") page: Int,
        @Query("products") products: List<String>,
        @Query("status") statuses: List<String>,
    ): Response<TransactionHistoryResponse>
}
