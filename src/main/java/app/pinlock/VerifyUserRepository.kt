/*
 * Declares suspending OTP calls that return either the thrown failure or a ValidateResponse for a
 * phone number and code.
 */
package app.pinlock

import com.seldeno.android.api.models.ValidateResponse
import com.seldeno.android.utils.Either

interface VerifyUserRepository {
    suspend fun validateOTP(phoneNumber: String, otp: String): Either<Throwable, ValidateResponse>
    suspend fun sendOTP(phoneNumber: String, otp: String): Either<Throwable, ValidateResponse>
}
