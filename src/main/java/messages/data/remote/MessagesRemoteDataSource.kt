/*
 * Wraps four chat HTTP calls (transcript page, proactive transcript, read marking and message
 * sending) and turns each Retrofit response into a SalesIQResponse instead of letting failures
 * escape. Every method follows the same path: call apiService, return data with the status code,
 * more-data flag and headers on success, run a failed response through ErrorParser, and map any
 * thrown exception to an error result. CancellationException is the one throwable rethrown, so a
 * caller's coroutine scope still cancels normally. sendMessage first picks a JSON or multipart
 * body, then follows that same response path.
 */
package messages.data.remote

import api.ApiService
import app.data.NetworkModule
import app.message.MessageType
import chat.MessageResponse
import com.zoho.livechat.android.modules.common.data.remote.responses.ErrorParser
import com.zoho.livechat.android.modules.common.data.remote.responses.SalesIQResponse
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import upload.FileRequestBody
import java.io.File
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException

class MessagesRemoteDataSource {
    companion object {
        private val lock = Any()
        private var sInstance: MessagesRemoteDataSource? = null
    }

    /**
     * Created on first access from the shared NetworkModule Retrofit instance, so constructing the
     * data source does no network setup.
     */
    private val apiService: ApiService by lazy {
        NetworkModule.retrofit.create(ApiService::class.java)
    }

    /**
     * Media type of the JSON body that sendMessage builds when it does not make a multipart
     * upload.
     */
    private val jsonMediaType: MediaType = "application/json; charset=utf-8".toMediaType()

    /**
     * Returns one transcript page; every handled path yields a SalesIQResponse, and only
     * cancellation propagates as an exception.
     */
    internal suspend fun getMessagesTranscript(
        appId: String,
        vid: String,
        limit: Int,
        fromTime: Long?,
        toTime: Long?,
        requestSourceId: String?
    ): SalesIQResponse<List<MessageResponse>> {
        // The returns inside runCatching, let and onFailure are non-local because those functions
        // are inline, so each handled case leaves the function at once. Code after this block runs
        // only when something threw, or when a failed response had no error body.
        val throwable = runCatching {
            // apiService takes the arguments in a different order from this method's parameters
            // (requestSourceId before the times, limit last), so keep both in step when changing
            // either signature.
            val response = apiService.getMessagesTranscript(appId, vid, requestSourceId, fromTime, toTime, limit)

            if (response.isSuccessful) {
                response.body()?.let { body ->
                    runCatching {
                        // With data present, the status code, the server's moreDataAvailable flag
                        // and the headers as a map are kept. With null data, only the status code
                        // remains and moreDataAvailable is false.
                        return if (body.data != null) {
                            SalesIQResponse(
                                body.data,
                                null,
                                response.raw().code,
                                body.moreDataAvailable,
                                response.headers().toMap()
                            )
                        } else {
                            SalesIQResponse(null, null, response.raw().code, false, null)
                        }
                    }.onFailure {
                        // Handle errors
                        val error = ErrorParser.parseError(response, NetworkModule.gson)
                        if (error != null) {
                            return SalesIQResponse(null, error, response.raw().code)
                        }
                        // If nothing could be parsed, the message is the body object's toString(),
                        // and this result carries no status code.
                        val exception = Exception(body.toString())
                        return SalesIQResponse(
                            null,
                            SalesIQResponse.Error(
                                errorResponse = SalesIQResponse.Error.ErrorResponse(
                                    SalesIQResponse.Error.ErrorResponse.Error(null, exception.message?.trim())
                                ),
                                exception = exception
                            )
                        )
                    }
                }
                // Reached only when a successful response has no body, e.g. Retrofit gives a null
                // body for a 204, which yields SalesIQResponse(null, null, 204, false, null).
                return SalesIQResponse(null, null, response.raw().code, false, null)
            }
            // Handle errors
            response.errorBody()?.let {
                // For a non-2xx status such as 400, a parsable error body gives
                // SalesIQResponse(null, error, 400). Otherwise the error is built from the
                // ResponseBody's toString(), without the status code.
                val error = ErrorParser.parseError(response, NetworkModule.gson)
                if (error != null) {
                    return SalesIQResponse(null, error, response.raw().code)
                }
                val exception = Exception(it.toString())
                return SalesIQResponse(
                    null,
                    SalesIQResponse.Error(
                        errorResponse = SalesIQResponse.Error.ErrorResponse(
                            SalesIQResponse.Error.ErrorResponse.Error(null, exception.message?.trim())
                        ),
                        exception = exception
                    )
                )
            }
        }.exceptionOrNull() ?: Exception()
        // Rethrowing cancellation keeps structured concurrency intact; catching it would turn a
        // cancelled coroutine into an ordinary error result.
        if (throwable is CancellationException) throw throwable
        // If the block ended without returning (a failed response with a null error body),
        // exceptionOrNull() was null and a bare Exception() was used, so the message here is null.
        // A thrown IOException with message " timeout " instead ends as message "timeout", with
        // the throwable attached.
        return SalesIQResponse(
            null,
            SalesIQResponse.Error(
                errorResponse = SalesIQResponse.Error.ErrorResponse(
                    SalesIQResponse.Error.ErrorResponse.Error(null, throwable.message?.trim())
                ),
                exception = throwable
            )
        )
    }

    /**
     * Same flow as getMessagesTranscript, keyed by plink instead of app and visitor ids.
     */
    internal suspend fun getProactiveMessagesTranscript(
        plink: String,
        requestSourceId: String?
    ): SalesIQResponse<List<MessageResponse>> {
        val throwable = runCatching {
            // The last two arguments are always 50 and "bottom"; this method exposes no way to
            // change them.
            val response = apiService.getProactiveMessagesTranscript(plink,
                requestSourceId,
                50,
                "bottom")

            if (response.isSuccessful) {
                // Same success mapping as in getMessagesTranscript: data with code, flag and
                // headers, or code alone when data is null.
                response.body()?.let { body ->
                    runCatching {
                        return if (body.data != null) {
                            SalesIQResponse(
                                body.data,
                                null,
                                response.raw().code,
                                body.moreDataAvailable,
                                response.headers().toMap()
                            )
                        } else {
                            SalesIQResponse(null, null, response.raw().code, false, null)
                        }
                    }.onFailure {
                        // Handle errors
                        val error = ErrorParser.parseError(response, NetworkModule.gson)
                        // A parsed error keeps the status code; the fallback below does not.
                        if (error != null) {
                            return SalesIQResponse(null, error, response.raw().code)
                        }
                        val exception = Exception(body.toString())
                        return SalesIQResponse(
                            null,
                            SalesIQResponse.Error(
                                errorResponse = SalesIQResponse.Error.ErrorResponse(
                                    SalesIQResponse.Error.ErrorResponse.Error(null, exception.message?.trim())
                                ),
                                exception = exception
                            )
                        )
                    }
                }
                // Only a successful response with a null body gets here.
                return SalesIQResponse(null, null, response.raw().code, false, null)
            }
            // Handle errors
            response.errorBody()?.let {
                val error = ErrorParser.parseError(response, NetworkModule.gson)
                if (error != null) {
                    // Error bodies are mapped as in getMessagesTranscript.
                    return SalesIQResponse(null, error, response.raw().code)
                }
                val exception = Exception(it.toString())
                return SalesIQResponse(
                    null,
                    SalesIQResponse.Error(
                        errorResponse = SalesIQResponse.Error.ErrorResponse(
                            SalesIQResponse.Error.ErrorResponse.Error(null, exception.message?.trim())
                        ),
                        exception = exception
                    )
                )
            }
        }.exceptionOrNull() ?: Exception()
        // Cancellation is rethrown here too, before any error result is built.
        if (throwable is CancellationException) throw throwable
        return SalesIQResponse(
            null,
            SalesIQResponse.Error(
                errorResponse = SalesIQResponse.Error.ErrorResponse(
                    SalesIQResponse.Error.ErrorResponse.Error(null, throwable.message?.trim())
                ),
                exception = throwable
            )
        )
    }

    /**
     * Unlike the other three methods, this one is public. Its result type is Unit?, so callers
     * learn only whether an error occurred and which status code came back.
     */
    suspend fun readMessage(
        appId: String,
        vid: String,
        messageId: String
    ): SalesIQResponse<Unit?> {
        val throwable = runCatching {
            val response = apiService.readMessage(appId, vid, messageId)

            if (response.isSuccessful) {
                response.body()?.let { body ->
                    runCatching {
                        // Any data returned is passed through as it is, although the declared type
                        // gives callers nothing to read from it.
                        return if (body.data != null) {
                            SalesIQResponse(
                                body.data,
                                null,
                                response.raw().code,
                                body.moreDataAvailable,
                                response.headers().toMap()
                            )
                        } else {
                            SalesIQResponse(null, null, response.raw().code, false, null)
                        }
                    }.onFailure {
                        // Handle errors
                        val error = ErrorParser.parseError(response, NetworkModule.gson)
                        if (error != null) {
                            return SalesIQResponse(null, error, response.raw().code)
                        }
                        val exception = Exception(body.toString())
                        return SalesIQResponse(
                            null,
                            SalesIQResponse.Error(
                                errorResponse = SalesIQResponse.Error.ErrorResponse(
                                    SalesIQResponse.Error.ErrorResponse.Error(null, exception.message?.trim())
                                ),
                                exception = exception
                            )
                        )
                    }
                }
                // A successful response with no body is still reported as success without data.
                return SalesIQResponse(null, null, response.raw().code, false, null)
            }
            // Handle errors
            response.errorBody()?.let {
                val error = ErrorParser.parseError(response, NetworkModule.gson)
                if (error != null) {
                    // A non-2xx status with a parsable error body carries that status code in the
                    // result.
                    return SalesIQResponse(null, error, response.raw().code)
                }
                val exception = Exception(it.toString())
                return SalesIQResponse(
                    null,
                    SalesIQResponse.Error(
                        errorResponse = SalesIQResponse.Error.ErrorResponse(
                            SalesIQResponse.Error.ErrorResponse.Error(null, exception.message?.trim())
                        ),
                        exception = exception
                    )
                )
            }
        }.exceptionOrNull() ?: Exception()
        // Cancellation is rethrown so the calling coroutine stops rather than receiving an error
        // result.
        if (throwable is CancellationException) throw throwable
        return SalesIQResponse(
            null,
            SalesIQResponse.Error(
                errorResponse = SalesIQResponse.Error.ErrorResponse(
                    SalesIQResponse.Error.ErrorResponse.Error(null, throwable.message?.trim())
                ),
                exception = throwable
            )
        )
    }

    /**
     * Posts to the same endpoint whether sending text or uploading files; the body is fixed before
     * the request, and the response is mapped like the other methods.
     */
    internal suspend fun sendMessage(sessionPref: String,
                                     vid: String,
                                     uuid: String,
                                     sessionId: String?,
                                     utsSessionId: String?,
                                     message: String?,
                                     meta: String?,
                                     files: List<File>?,
                                     fileName: String?,
                                     type: MessageType,
                                     chatId: String?,
                                     progress: ((String, Int) -> Unit)?): SalesIQResponse<Unit?> {

        // Files go out as a multipart upload only when progress can be reported for a chat
        val body: RequestBody = if (files.isNullOrEmpty() || progress == null || chatId == null) {
            // Each JSON field is added only when its value is non-null. client_message_id goes out
            // only with text, so a meta-only message has no client id. For example, message "hi",
            // sessionId "s1" and the other values null give
            // {"session_id":"s1","text":"hi","client_message_id":uuid}.
            val message1 = JSONObject()
            if (sessionId != null) {
                message1.put("session_id", sessionId)
            }
            if (utsSessionId != null) {
                message1.put("uts_session_id", utsSessionId)
            }
            if (message != null) {
                message1.put("text", message)
                message1.putOpt("client_message_id", uuid)
            }
            if (meta != null) {
                message1.putOpt("meta", meta)
            }

            // The finished JSON is sent as UTF-8 with the jsonMediaType defined above.
            message1.toString().toRequestBody(jsonMediaType)
        } else {
            // Each request gets a fresh random UUID as its multipart boundary.
            val boundary: String = UUID.randomUUID().toString()
            val multipartBody = MultipartBody.Builder(boundary)
            // Multipart requests carry only the client id, a type field, the session id and the
            // files. The text, meta and utsSessionId arguments are not sent on this path.
            multipartBody.addFormDataPart("client_message_id", uuid)
            // AppLogs is sent as filetype, while Attachment and VoiceNote are sent as att_type;
            // any other type adds neither field.
            if (type == MessageType.AppLogs) {
                multipartBody.addFormDataPart(
                    "filetype",
                    type.typeValue
                )
            } else if (type == MessageType.Attachment || type == MessageType.VoiceNote) {
                multipartBody.addFormDataPart(
                    "att_type",
                    type.typeValue
                )
            }
            if (sessionId != null) {
                multipartBody.addFormDataPart(
                    "session_id",
                    sessionId
                )
            }
            // files, chatId and progress are non-null here through smart casts from the branch
            // condition. Every file becomes a part named "file" with the same fileName, and each
            // FileRequestBody receives the uuid, chatId and progress callback.
            for (file in files) {
                multipartBody.addFormDataPart(
                    "file",
                    fileName,
                    FileRequestBody(file, uuid, chatId, progress)
                )
            }
            multipartBody.build()
        }

        // The body is built before this runCatching, so anything thrown while building it reaches
        // the caller instead of becoming an error result.
        val throwable = runCatching {
            val response = apiService.sendMessage(sessionPref, vid, body)

            if (response.isSuccessful) {
                response.body()?.let { responseBody ->
                    runCatching {
                        // Success is mapped exactly as in the transcript methods; responseBody is
                        // named so it does not shadow the request body above.
                        return if (responseBody.data != null) {
                            SalesIQResponse(
                                responseBody.data,
                                null,
                                response.raw().code,
                                responseBody.moreDataAvailable,
                                response.headers().toMap()
                            )
                        } else {
                            SalesIQResponse(null, null, response.raw().code, false, null)
                        }
                    }.onFailure {
                        // Handle errors
                        val error = ErrorParser.parseError(response, NetworkModule.gson)
                        if (error != null) {
                            return SalesIQResponse(null, error, response.raw().code)
                        }
                        val exception = Exception(responseBody.toString())
                        return SalesIQResponse(
                            null,
                            SalesIQResponse.Error(
                                errorResponse = SalesIQResponse.Error.ErrorResponse(
                                    SalesIQResponse.Error.ErrorResponse.Error(null, exception.message?.trim())
                                ),
                                exception = exception
                            )
                        )
                    }
                }
                // A successful send with no response body still counts as success with that status
                // code.
                return SalesIQResponse(null, null, response.raw().code, false, null)
            }
            // Handle errors
            response.errorBody()?.let {
                val error = ErrorParser.parseError(response, NetworkModule.gson)
                if (error != null) {
                    // If the error body parses, the result keeps the HTTP status; otherwise the
                    // message comes from the error body's toString().
                    return SalesIQResponse(null, error, response.raw().code)
                }
                val exception = Exception(it.toString())
                return SalesIQResponse(
                    null,
                    SalesIQResponse.Error(
                        errorResponse = SalesIQResponse.Error.ErrorResponse(
                            SalesIQResponse.Error.ErrorResponse.Error(null, exception.message?.trim())
                        ),
                        exception = exception
                    )
                )
            }
        }.exceptionOrNull() ?: Exception()
        // Cancellation propagates; any other failure, including a failed response with no error
        // body, becomes the error result below.
        if (throwable is CancellationException) throw throwable
        return SalesIQResponse(
            null,
            SalesIQResponse.Error(
                errorResponse = SalesIQResponse.Error.ErrorResponse(
                    SalesIQResponse.Error.ErrorResponse.Error(null, throwable.message?.trim())
                ),
                exception = throwable
            )
        )
    }
}
