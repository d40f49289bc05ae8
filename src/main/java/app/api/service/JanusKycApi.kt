/*
 * Retrofit interface that fetches KYC account status for a store, which is sent as the
 * partner_user_id query parameter.
 */
package app.api.service

import com.seldeno.android.ui.invoice.model.JanusKycStatusResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface JanusKycApi {
    @GET("accounts")
    suspend fun getKycStatus(
        @Query("partner_user_id") storeId: String
    ): Response<JanusKycStatusResponse>
}
