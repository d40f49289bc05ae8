/*
 * Retrofit contract for vendor calls: phone validation and name search by store, a bulk vendor
 * update per store, and a bank-account update keyed by invoice. Each call suspends and returns the
 * Retrofit Response, so callers check the status code and body themselves instead of catching HTTP
 * errors.
 */
package app.invoice.vendor

import com.seldeno.android.models.ApiStandardResponse
import com.seldeno.android.models.ApiWrapper
import com.seldeno.android.ui.addbank.ui.AddBankAccountBody
import com.seldeno.android.ui.invoice.model.InvoiceSearchVendorResponse
import com.seldeno.android.ui.invoice.model.InvoiceVendor
import com.seldeno.android.ui.invoice.model.VendorValidateResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query

interface VendorApi {
    @GET("/tokoko/api/v2/vendor/management/validate/phone")
    suspend fun validatePhone(
        @Query("storeId") storeId: String,
        @Query("phoneNumber") phoneNumber: String
    ): Response<ApiWrapper<VendorValidateResponse>>

    @PUT("/tokoko/api/v2/vendor/management")
    suspend fun updateVendors(
        @Query("storeId") storeId: String,
        @Body vendors: List<InvoiceVendor>
    ): Response<ApiWrapper<List<InvoiceVendor>>>

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path, while
     * the slash-prefixed paths start from the host root.
     */
    @PUT("b2b/invoice/api/v1/vendor/bank")
    suspend fun updateVendorBank(
        @Query("invoiceId") invoiceId: String,
        @Body body: AddBankAccountBody
    ): Response<ApiStandardResponse>

    @GET("/tokoko/api/v2/vendor/management/search")
    suspend fun searchVendors(
        @Query("storeId") storeId: String,
        @Query("name") name: String
    ): Response<InvoiceSearchVendorResponse>
}
