/*
 * Builds a VerifyOTPRequestBody from five held strings and, when invoked, posts it with the given
 * headers to verifyOtpLogin.
 */
package app.api.service

import com.seldeno.android.api.models.VerifyOTPRequestBody

class VerifyOtpCoroutine(
    private val service: OTPService,
    private val auth: AuthHeaders,
    private val phone: String,
    private val otp: String,
    private val deviceId: String,
    private val deviceModel: String,
    private val deviceOs: String
) {
    /**
     * The strings go into the body by position, so the constructor's parameter order decides each
     * field.
     */
    suspend operator fun invoke() =
        service.otpApi.verifyOtpLogin(
            auth,
            VerifyOTPRequestBody(phone, otp, deviceId, deviceModel, deviceOs)
        )

}
