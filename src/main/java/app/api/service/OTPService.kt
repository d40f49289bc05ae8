package app.api.service

/**
 * Exposes otpApi publicly; the OTP wrapper coroutines call through it.
 */
class OTPService(val otpApi: OtpApi) :
    BaseService() {

    /** Logs in with the code: the fields go to VerifyOtpCoroutine in the order its body takes them. */
    suspend fun verifyOtp(
        headers: AuthHeaders,
        deviceId: String,
        phone: String,
        countryCode: String,
        oldUser: String,
        appVersion: String,
    ) = createCall { VerifyOtpCoroutine(this, headers, deviceId, phone, countryCode, oldUser, appVersion)() }
}
