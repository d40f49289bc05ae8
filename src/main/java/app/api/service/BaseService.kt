/*
 * Runs a suspend Retrofit call and turns its outcome into an ApiResult. If the call throws, the
 * coroutine's cancellation is rethrown and any other throwable becomes a StandardError failure. A
 * successful response becomes Success only when it has a body. Unsuccessful responses are handled
 * in two ways: a 404 is parsed straight into APIError, while any other code has its error body
 * read once into a JSONObject. From that object the responseType and the Indonesian message are
 * taken, and the status code then picks the exception. A 403 also logs out the shared
 * AppSessionManager.
 */
package app.api.service

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.seldeno.android.DukaanApp
import com.seldeno.android.api.exceptions.BannedBankAccountException
import com.seldeno.android.api.exceptions.BlacklistedBankAccountException
import com.seldeno.android.api.exceptions.DuplicateChatError
import com.seldeno.android.api.exceptions.DuplicateSkuError
import com.seldeno.android.api.exceptions.NotFoundException
import com.seldeno.android.api.exceptions.StandardError
import com.seldeno.android.api.exceptions.TokenExpireException
import com.seldeno.android.api.exceptions.TokokoApiException
import com.seldeno.android.api.exceptions.TokokoServerException
import com.seldeno.android.api.exceptions.TransactionInProgressException
import com.seldeno.android.api.exceptions.UnAuthorizedException
import com.seldeno.android.api.exceptions.WithdrawalException
import com.seldeno.android.api.exceptions.WithdrawalLimitReachedException
import com.seldeno.android.models.ResponseMessages
import com.seldeno.android.models.ResponseType
import com.seldeno.android.utils.APIError
import app.callbacks.AppSessionManager
import app.api.model.ApiResult
import timber.log.Timber
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Response
import java.util.concurrent.CancellationException

abstract class BaseService {
    /**
     * With forceParse true, non-404 failures build APIError from the status code and the resolved
     * message instead of deserializing the body.
     */
    suspend fun <T : Any> createCall(
        forceParse: Boolean = false,
        call: suspend () -> Response<T>
    ): ApiResult<T> {
        val response = try {
            call()
        } catch (e: Throwable) {
            e.printStackTrace()
            // Rethrowing keeps coroutine cancellation working, whereas returning a Failure here
            // would swallow it.
            if (e is CancellationException) {
                Timber.e(e)
                throw e
            }
            return ApiResult.Failure(
                StandardError(
                    e.message ?: "",
                    ResponseType.ERROR.name
                )
            )
        }

        if (response.isSuccessful) {
            val body = response.body()
            // A 2xx response with no body, such as a 204, still ends as a Failure wrapping
            // HttpException.
            return if (body != null) {
                ApiResult.Success(body)
            } else {
                ApiResult.Failure(HttpException(response))
            }
        } else {
            if (response.code() == 404) {

                // The 404 branch reads the error body itself and returns early, so the later
                // parsing never runs for 404; a parse error yields APIError(404, message,
                // message).
                val apiError: APIError = try {
                    val apiErrorModel = ApiErrorType().type
                    Gson().fromJson(response.errorBody()?.charStream(), apiErrorModel)
                } catch (e: Exception) {
                    APIError(404, e.message, e.message)
                }

                return ApiResult.Failure(createException(response.code(), apiError))
            }

            val errorJson = response.errorBody()
            // The error body can only be read once, so its text is kept for parsing below.
            var errorString: String? = null
            val jsonObject = try {
                errorString = errorJson?.string()
                // A missing or non-JSON body leaves jsonObject null, so responseType stays empty
                // and the message falls back below.
                JSONObject(errorString ?: "")
            } catch (e: Exception) {
                null
            }

            var responseType = ""
            if (jsonObject?.has("responseType") == true) {
                responseType = jsonObject.getString("responseType")
            }

            // A nested "responseMessages" object is preferred; otherwise the top-level "message"
            // fills both languages, and a malformed nested object puts the parse error text in
            // both.
            val responseMessages: ResponseMessages? =
                if (jsonObject?.has("responseMessages") == true) {
                    try {
                        Gson().fromJson(
                            jsonObject.getString("responseMessages"),
                            ResponseMessages::class.java
                        )
                    } catch (e: Exception) {
                        ResponseMessages(e.message.toString(), e.message.toString())
                    }
                } else {
                    val message = jsonObject?.optString("message")
                    ResponseMessages(message ?: "", message ?: "")
                }
            var responseMessage = responseMessages?.indonesia
            // Only the indonesia field is used; for example, {"message":""} resolves to "Error
            // Occurred".
            responseMessage = if (responseMessage.isNullOrBlank()) "Error Occurred" else responseMessage

            val apiError: APIError = try {
                val apiErrorModel = object : TypeToken<APIError>() {}.type

                if (forceParse) {
                    APIError(
                        response.code(),
                        responseMessage,
                        responseMessage,
                    )
                } else {
                    // Without forceParse the saved errorString is deserialized, and any parse
                    // exception gives APIError(500, message, message).
                    Gson().fromJson(errorString, apiErrorModel)
                }

            } catch (e: Exception) {
                APIError(500, e.message, e.message)
            }

            // Checked before the status switch, so a 422 whose responseType contains BLOCKED in
            // any case becomes BlacklistedBankAccountException rather than DuplicateSkuError.
            if (responseType.contains("BLOCKED", true)
                && response.code() == 422
            ) {
                return ApiResult.Failure(BlacklistedBankAccountException(responseMessage, responseType))
            }

            return when (response.code()) {

                422 -> {
                    ApiResult.Failure(DuplicateSkuError(responseMessage, responseType))
                }

                412 -> {
                    ApiResult.Failure(StandardError(responseMessage, responseType))
                }

                405 -> {
                    ApiResult.Failure(DuplicateChatError(responseMessage, responseType))
                }

                400 -> {
                    ApiResult.Failure(StandardError(responseMessage, responseType))
                }

                437 -> {
                    ApiResult.Failure(BannedBankAccountException())
                }

                433, 438 -> {
                    ApiResult.Failure(WithdrawalException(apiError))
                }

                436 -> {
                    ApiResult.Failure(WithdrawalLimitReachedException())
                }

                500 -> {
                    ApiResult.Failure(StandardError(responseMessage, responseType))
                }

                429 -> {
                    ApiResult.Failure(TransactionInProgressException())
                }

                403 -> {
                    // The session singleton is created from the app context if it is absent, so
                    // that logout runs before TokenExpireException is returned.
                    if (AppSessionManager.instance == null) {
                        AppSessionManager.instance = AppSessionManager(DukaanApp.appContext)
                    }
                    AppSessionManager.instance?.logout()
                    ApiResult.Failure(TokenExpireException(apiError))
                }

                443 -> {
                    ApiResult.Failure(TokenExpireException(apiError))
                }

                else -> {
                    // Codes not listed, such as 401 or 409, go to createException, and a response
                    // without an error body takes its default StandardError branch with code 0.
                    val error = if (errorJson != null) {
                        createException(response.code(), apiError)
                    } else {
                        createException(0, null)
                    }
                    ApiResult.Failure(error)
                }
            }
        }
    }

    /**
     * Runs one call object (a "...Continuation" of a service, whose invoke makes the request)
     * through createCall; callApi(forceParse, block) in CallApi.kt takes a forceParse first.
     */
    suspend fun <T : Any> callApi(call: suspend () -> Response<T>): ApiResult<T> = createCall(false, call)

    /**
     * Used by the 404 path and the fallback branch; unlisted codes give a StandardError carrying
     * the APIError message, or an empty one when apiError is null.
     */
    fun createException(code: Int, apiError: APIError?): Exception = when (code) {
        400 -> TokokoApiException(apiError)
        401 -> UnAuthorizedException()
        409 -> TokokoApiException(apiError)
        404 -> NotFoundException()
        422 -> TokokoApiException(apiError)
        500 -> TokokoServerException()
        else -> StandardError(apiError?.message.orEmpty(), ResponseType.ERROR.name)
    }
}
