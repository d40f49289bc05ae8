/*
 * Wraps the OTP, KYB OTP and token-refresh network calls used during onboarding, with its
 * dependencies supplied through Koin. The refresh, KYB request, KYB verify and OTP request methods
 * catch any thrown error and return it as Either.Failure, and return a response as Either.Success,
 * so callers branch on the result instead of catching. verifyOTP works differently: it unwraps an
 * ApiResult from the OTP service and rethrows its error. Nullable inputs passed through orEmpty
 * are sent as empty strings when missing.
 */
package app.onboarding2

import app.api.model.ApiResult
import app.api.service.OtpApi
import app.api.service.OTPService
import app.api.service.SessionServices
import app.resources.B2BWhitelistUserService
import com.seldeno.android.api.models.OTPRequestBody
import com.seldeno.android.api.models.OTPResponse
import com.seldeno.android.api.models.OtpKybResponse
import com.seldeno.android.api.models.RefreshTokenRequestBody
import com.seldeno.android.api.models.RefreshTokenResponse
import com.seldeno.android.api.models.VerifyOTPResponse
import com.seldeno.android.ui.kyc.KybOtpRequestBody
import com.seldeno.android.utils.Either
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class OTPRepository : KoinComponent{
    /**
     * Koin's inject is lazy, so creating the repository does no lookup until a method first uses
     * the dependency.
     */
    private val otpApi: OtpApi by inject()
    private val otpService: OTPService by inject()
    private val b2bWhitelistService: B2BWhitelistUserService by inject()
    private val authHeaderFactory: SessionServices by inject()

    suspend fun refreshToken(
        userId: String,
        token: String,
        deviceId: String?,
        deviceName: String?,
    ): Either<Throwable, RefreshTokenResponse> {
        return try {
            // The pair from the session services becomes the client credentials in the body; a
            // null half is sent as an empty string.
            val (clientId, clientSecret) = authHeaderFactory.services.getMerchantAndUserId()
            val response = otpApi.refreshToken(
                auth = authHeaderFactory.authHeaders(token),
                body = RefreshTokenRequestBody(
                    token = token,
                    userId = userId,
                    clientId = clientId.orEmpty(),
                    clientSecret = clientSecret.orEmpty(),
                )
            )
            Either.Success(response)
        } catch (e: Throwable) {
            // Any Throwable lands here, including failures from the credential lookup and header
            // building, not only from the network call.
            Either.Failure(e)
        }
    }

    suspend fun requestKybOTP(phone: String,countryCode: String, token: String?, deviceId: String?, deviceName: String?, appVersion: String?): Either<Throwable, OtpKybResponse> {
        return try {
            val response = otpApi.sendKybOtp(
                OTPRequestBody(
                    phone,
                    countryCode,
                    token.orEmpty(),
                    clientId = deviceId.orEmpty(),
                    clientSecret = deviceName.orEmpty(),
                    action = appVersion.orEmpty()
                )
            )
            Either.Success(response)
        } catch (t: Throwable) {
            Either.Failure(t)
        }
    }

    suspend fun requestOTP(phone: String,countryCode: String, firebaseToken: String?, deviceId: String?, deviceName: String?, appVersion: String?): Either<Throwable, OTPResponse> {
        return try {
            // This path always sends sendOtp as true.
            val response = otpApi.sendOtp(
                sendOtp = true,
                OTPRequestBody(
                    phone,
                    countryCode,
                    firebaseToken.orEmpty(),
                     clientId = deviceId.orEmpty(),
                     clientSecret = deviceName.orEmpty(),
                     action = appVersion.orEmpty()
                )
            )
            Either.Success(response)
        } catch (t: Throwable) {
            Either.Failure(t)
        }
    }

    suspend fun verifyKybOTP(
        phone: String,
        id: String?,
        token: String?,
        businessId: String?,
        deviceId: String?,
        appVersion: String?,
        otp: String,
    ): Either<Throwable, OtpKybResponse> {
        return try {
            // Unlike requestKybOTP, this call carries auth headers; a null token makes them from
            // an empty string.
            val response = otpApi.verifyKybOtp(
                auth = authHeaderFactory.authHeaders(token.orEmpty()),
                body = KybOtpRequestBody(
                    otp = otp,
                    businessId = businessId,
                    verificationId = id,
                    phone = phone,
                    deviceId = deviceId,
                    deviceName = appVersion,
                )
            )
            Either.Success(response)
        } catch (t: Throwable) {
            Either.Failure(t)
        }
    }

    suspend fun verifyOTP(
        phone: String,
        countryCode: String,
        token: String?,
        deviceId: String?,
        oldUser: String?,
        appVersion: String?,

    ) : VerifyOTPResponse {
        // Goes through OTPService rather than OtpApi and gets back an ApiResult to unwrap.
        val useCaseResult = otpService.verifyOtp(
            headers = authHeaderFactory.authHeaders(token.orEmpty()),
            deviceId = deviceId.orEmpty(),
            phone = phone,
            countryCode = countryCode,
            oldUser = oldUser.orEmpty(),
            appVersion = appVersion.orEmpty(),
        )

        // Failure is rethrown, so callers must catch around verifyOTP, unlike the other methods
        // here, which return Either.
        return when (useCaseResult) {
            is ApiResult.Success -> useCaseResult.data
            is ApiResult.Failure -> throw useCaseResult.error
        }
    }
}
