/*
 * Retrofit interface for adding buyers to a store: one suspend PUT sends a batch of new customers,
 * and one suspend GET checks a phone number. Both return the raw Response, so callers must read
 * the status and body themselves.
 */
package app.api.service

import com.seldeno.android.api.models.AddCustomerRequestBody
import com.seldeno.android.api.models.AddCustomerResponseBody
import com.seldeno.android.api.models.AddCustomerValidateResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface AddCustomerApi {

    @PUT("tokoko/api/v2/store/customer/store/{storeId}/buyer")
    suspend fun addCustomers(@Path("storeId") storeId: String, @Body customers: List<AddCustomerRequestBody>): Response<AddCustomerResponseBody>

    @GET("tokoko/customers/phone/validate/{storeId}/{phone}")
    suspend fun validateCustomerNumber(@Path("storeId") storeId: String, @Path("phone") phone: String): Response<AddCustomerValidateResponse>

}
