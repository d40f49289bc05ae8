/*
 * Wraps the OTP and store-experiment repositories, both resolved lazily through Koin, and turns
 * their results into response objects that callers can check without catching exceptions.
 * Repository calls that return Either are unwrapped: a Success value is passed on, sometimes
 * flagged, while a Failure becomes a freshly built response with a false result flag and a message
 * taken from the error. For HTTP errors the message comes from the "message" field of the JSON
 * error body and falls back to the exception's own message. An unknown-host error gets a fixed
 * network message. verifyOTP instead catches StandardError and IOException, and the experiment
 * lookup swallows any exception and returns a default.
 */
package app.onboarding2

import app.repository.StoreRepository
import com.seldeno.android.api.exceptions.StandardError
import com.seldeno.android.api.models.OTPResponse
import com.seldeno.android.api.models.OtpKybResponse
import com.seldeno.android.api.models.RefreshTokenResponse
import com.seldeno.android.api.models.VerifyOTPResponse
import com.seldeno.android.models.StoreExperimentResponse
import com.seldeno.android.utils.Either
import java.io.IOException
import java.net.UnknownHostException
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.HttpException

class OtpUseCase : KoinComponent {
    /**
     * Resolved from Koin on first access, then reused; it has no visibility modifier, so code
     * outside this class can call the repository directly.
     */
    val api: OTPRepository by lazy { inject<OTPRepository>().value }
    private val experimentApi: StoreRepository by lazy { inject<StoreRepository>().value }

    /**
     * Looks up the experiment named by experimentKey for the store userID; any exception from the
     * lookup is swallowed and replaced by a default response rather than rethrown.
     */
    suspend fun getOtpClientAndOtpSecretID(userID: String?,experimentKey:String) : StoreExperimentResponse {
        return try{
            experimentApi.getStoreExperimentData(experimentName = experimentKey, storeId = userID)
        }catch (exception: Exception){
            // The default has three null fields and a fixed one-element list, so callers always
            // receive an object, even when the lookup fails.
            val storeExperimentDataResponse = StoreExperimentResponse(null, null, null, listOf(25000.0))
            storeExperimentDataResponse
        }
    }

    suspend fun refreshToken(clientId: String, clientSecret: String, refreshToken: String, grantType: String): RefreshTokenResponse ?{
        // The Either result sets the errorStatus flag: Success returns the server's object with
        // errorStatus false, and Failure returns an empty RefreshTokenResponse with errorStatus
        // true, so neither branch yields null despite the nullable return type.
        return when(val result = api.refreshToken(userId = clientId, token = grantType, deviceId = clientSecret, deviceName = refreshToken)) {
            is Either.Success -> result.value.apply {
                errorStatus = false
            }
            is Either.Failure -> {
                RefreshTokenResponse().apply {
                    errorStatus = true
                }

            }
        }
    }

    suspend fun requestKybOTP(
        userId: String,
        phoneNumber: String,
        nationalId: String,
        fullName: String,
        birthDate: String,
        email: String,
    ): OtpKybResponse {
        val result = api.requestKybOTP(
            userId, phoneNumber,nationalId,fullName,birthDate,email
        )

        return when (result) {
            is Either.Success -> result.value.apply {
                // On Success, result is set to true on the server's own object, and that object is
                // returned.
                result.value.result = true
            }
            is Either.Failure -> {

                // On Failure, a new response with result false is built; only HttpException and
                // UnknownHostException set a message, and any other error leaves message unset.
                val response = OtpKybResponse()
                response.result = false
                result.error.let {error ->
                    if (error is HttpException) {
                        try {
                            val code = error.code()
                            // errorBody().string() reads and consumes the body stream, so it is
                            // read once and kept here.
                            val errorJsonString =
                                error.response()?.errorBody()?.string()
                            val errorJsonObject =
                                errorJsonString?.let { JSONObject(it) }
                            // A non-JSON body makes JSONObject throw, and a missing key makes
                            // getString throw; both reach the catch below, which uses that
                            // exception's message. A body of {"message":"Invalid phone"} yields
                            // "Invalid phone", and an empty message falls back to the
                            // HttpException message.
                            var errorMessage =
                                errorJsonObject?.getString("message") ?: ""
                            if (errorMessage.isEmpty())
                                errorMessage = error.message.toString()

                            response.message = errorMessage
                            response.message = errorMessage
                        } catch (ex: Exception) {
                            response.message =ex.message
                        }
                    }else if (error is UnknownHostException){
                        try {
                            // A fixed message is used when the host cannot be resolved, which
                            // usually means there is no network.
                            val  netError ="Yah, Koneksi Internet Mati"
                            response.message =netError

                            response.message = netError
                        } catch (ex: Exception) {
                            response.message =ex.message
                        }
                    }
                }
                response

            }
        }
    }

    /**
     * Same failure mapping as requestKybOTP, except that the HTTP status code is also recorded and
     * the message is also written into data; a Success value is returned unchanged, with result
     * left as the server sent it.
     */
    suspend fun requestOTP(
        userId: String,
        countryCode: String,
        phoneNumber: String,
        channel: String?,
        clientId: String?,
        deviceId: String
    ): OTPResponse {

        val result = api.requestOTP(
            userId, countryCode, phoneNumber, channel,clientId, deviceId
        )

        return when (result) {
            is Either.Success -> {result.value}
            is Either.Failure -> {

                val response = OTPResponse()
                response.result = false
                result.error.let {error ->
                    if (error is HttpException) {
                        try {
                            val code = error.code()

                            val errorJsonString =
                                error.response()?.errorBody()?.string()
                            val errorJsonObject =
                                errorJsonString?.let { JSONObject(it) }
                            var errorMessage =
                                errorJsonObject?.getString("message") ?: ""
                            if (errorMessage.isEmpty())
                                errorMessage = error.message.toString()
                            // data belongs to a freshly built response, so this only takes effect
                            // if OTPResponse creates data by default; otherwise the safe call
                            // skips it.
                            response.data?.message = errorMessage

                            response.message = errorMessage
                            // The status code is stored as text, so 429 becomes "429"; it is set
                            // only on the HttpException path.
                            response.statusCode = code.toString()
                        } catch (ex: Exception) {
                            response.message =ex.message
                        }
                    }else if (error is UnknownHostException){
                        try {
                            val  netError ="Yah, Koneksi Internet Mati"
                            response.data?.message = netError

                            response.message = netError
                        } catch (ex: Exception) {
                            response.message =ex.message
                        }
                    }
                }
                response

            }
        }
    }

    suspend fun verifyKybOTP(
        userId: String,
        phoneNumber: String,
        token: String,
        nationalId: String,
        fullName: String,
        birthDate: String,
        email: String,

        ): OtpKybResponse {

        val result = api.verifyKybOTP(
            phone = userId,
            otp = phoneNumber,
            token = token,
            deviceId = nationalId,
            id = fullName,
            businessId = birthDate,
            appVersion = email,
        )

        // Starts as an empty response, which Success replaces and Failure keeps.
        var response = OtpKybResponse()

        when(result) {
            is Either.Success -> {
                response = result.value
                response.result = true
            }
            is Either.Failure -> {
                response.result = false
                // The response here is always new, so the message is taken from the error, or left
                // empty if the error has none.
                if(response.message.isNullOrEmpty()){
                    response.message = result.error.message ?: ""
                }
            }
        }

        return response
    }

    /**
     * Here the repository returns the response directly and signals failure by throwing, so
     * try/catch is used instead of Either.
     */
    suspend fun verifyOTP(
        userId: String,
        phoneNumber: String,
        otp: String,
        otpClientId: String,
        otpSecretId: String,
        deviceId: String
    ): VerifyOTPResponse {
        try {
            val verifyOTPResponse = api.verifyOTP(userId, phoneNumber, otp, otpClientId, otpSecretId, deviceId)

            // Both branches copy the response with status cleared; success is taken from the
            // server's value.
            return if (verifyOTPResponse.success) {
                verifyOTPResponse.copy(success = true, status = "")
            } else {
                verifyOTPResponse.copy(success = false, status = "")
            }
        } catch (serverError: StandardError) {
            // StandardError and IOException become a response with positional arguments, the error
            // text in the fifth slot and the rest fixed; any other exception propagates to the
            // caller.
            return VerifyOTPResponse(true, false, "", "", serverError.message.orEmpty(), false, "")
        } catch (error: IOException) {
            return VerifyOTPResponse(true, false, "", "", error.message ?: "", false, "")
        }
    }
}
