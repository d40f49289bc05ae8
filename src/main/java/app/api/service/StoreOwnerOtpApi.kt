/*
 * Retrofit calls that send and check a store owner's one-time code, each posting a body and
 * returning the parsed ValidateResponse.
 */
package app.api.service

import com.seldeno.android.api.models.ValidateOTPRequestBody
import com.seldeno.android.api.models.ValidateResponse
import com.seldeno.android.api.models.VerifyRequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface StoreOwnerOtpApi {

    /**
     * These return the body directly, so a non-2xx status throws HttpException instead.
     */
    @POST("tokoko/api/v2/store/management/otp/send")
    suspend fun sendOtp(@Body body: VerifyRequestBody): ValidateResponse

    /**
     * Without a leading slash, both paths resolve relative to the base URL's path.
     */
    @POST("tokoko/api/v2/store/management/otp/validate")
    suspend fun validateOtp(
        @Body body: ValidateOTPRequestBody
    ): ValidateResponse
}
