/*
 * Implements the OTP repository on top of StoreOwnerOtpApi. Each method wraps its arguments in a
 * request body and returns the service result as Either.Success, turning any exception into
 * Either.Failure.
 */
package app.pinlock

import app.api.service.StoreOwnerOtpApi
import com.seldeno.android.api.models.ValidateOTPRequestBody
import com.seldeno.android.api.models.ValidateResponse
import com.seldeno.android.api.models.VerifyRequestBody
import com.seldeno.android.utils.Either

class VerifyUserRepositoryImpl(private val service: StoreOwnerOtpApi): VerifyUserRepository {

    override suspend fun validateOTP(
        phoneNumber: String,
        otp: String
    ): Either<Throwable, ValidateResponse> =
        runCatching {
            Either.Success(service.validateOtp(ValidateOTPRequestBody(phoneNumber, otp)))
        }.getOrElse { Either.Failure(it) }

    override suspend fun sendOTP(
        phoneNumber: String,
        otp: String
    ): Either<Throwable, ValidateResponse> =
        runCatching {
            // sendOTP sends the same two values in a VerifyRequestBody rather than a
            // ValidateOTPRequestBody.
            Either.Success(service.sendOtp(VerifyRequestBody(phoneNumber, otp)))
        }.getOrElse { Either.Failure(it) }

}
