/*
 * Retrofit interface for sending and verifying one-time codes and for refreshing tokens. Only
 * verifyOtpLogin returns a Response wrapper; the other calls return the body directly, so under
 * Retrofit an HTTP error status makes them throw instead of returning. sendOtp uses the
 * /tokoko/public prefix, while the other calls use /api/v2/auth.
 */
package app.api.service

import com.seldeno.android.api.models.OTPRequestBody
import com.seldeno.android.api.models.OTPResponse
import com.seldeno.android.api.models.OtpKybResponse
import com.seldeno.android.api.models.RefreshTokenRequestBody
import com.seldeno.android.api.models.RefreshTokenResponse
import com.seldeno.android.api.models.VerifyOTPRequestBody
import com.seldeno.android.api.models.VerifyOTPResponse
import com.seldeno.android.ui.kyc.KybOtpRequestBody
import retrofit2.Response
import retrofit2.http.*

interface OtpApi {

    // The sendOtp flag travels as a query parameter alongside the body.
    @POST("/tokoko/public/api/v2/otp/send")
    suspend fun sendOtp(
        @Query("sendOtp") sendOtp: Boolean,
        @Body body: OTPRequestBody,
    ): OTPResponse


    // Each entry of the AuthHeaders map is sent as its own request header; verifyOtpLogin and
    // refreshToken do the same.
    @POST("/api/v2/auth/otp/verify")
    suspend fun verifyKybOtp(
        @HeaderMap auth: AuthHeaders,
        @Body body: KybOtpRequestBody
    ): OtpKybResponse


    @POST("/api/v2/auth/login/standalone")
    suspend fun verifyOtpLogin(
        @HeaderMap auth: AuthHeaders,
        @Body body: VerifyOTPRequestBody
    ): Response<VerifyOTPResponse>

    @POST("/api/v2/auth/otp/send")
    suspend fun sendKybOtp(
        @Body body:OTPRequestBody
    ):OtpKybResponse

    @POST("/api/v2/auth/users/bacon")
    suspend fun refreshToken(
        @HeaderMap auth: AuthHeaders,
        @Body body: RefreshTokenRequestBody
    ):RefreshTokenResponse
}
