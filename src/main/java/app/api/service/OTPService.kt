package app.api.service

/**
 * Exposes otpApi publicly; the OTP wrapper coroutines call through it.
 */
class OTPService(val otpApi: OtpApi) :
    BaseService()
