/*
 * Holds the UI state for a video KYC screen and drives two network calls, both reporting through
 * LiveData. uploadVideo sends the recorded video as a multipart form on an IO coroutine and
 * publishes the resulting attachment id. finishKyc submits the KYC request through the shared
 * KycNetwork data source. On a 401 the upload creates a new session from the session token and
 * restarts itself with the new id token, bounded by retryCount. Every state write is made on the
 * main thread.
 */
package app.kyc

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth.session.AuthSessionHolder
import app.auth.session.SessionApi
import app.kyc.network.KycNetwork
import app.kyc.network.KycRemoteDataSource
import app.kyc.network.KycRequest
import com.garlazo.lib.webview.data.ProgressRequestBody
import com.garlazo.lib.webview.network.session.NewSessionRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import retrofit2.HttpException
import java.net.HttpURLConnection

class VideoKycPreviewViewModel : ViewModel() {
    /**
     * Observers should use the read-only state below; both properties refer to the same object.
     */
    val mutableState = MutableLiveData<UiState>()
    val state: LiveData<UiState> = mutableState
    /**
     * Counts session refreshes after a 401. Nothing here resets it, so the limit of two refreshes
     * applies across all uploads made by this ViewModel.
     */
    var retryCount = 0

    /**
     * Must be assigned before uploadVideo is called, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appBaseUrl: String

    /** The token of the last upload (a new session's after a 401), which the submission uses too. */
    var authToken: String? = null

    /**
     * Loading, FileUploadSuccess and ApiError define value equality by hand, so two instances with
     * equal fields compare equal. Success and Idle are singletons.
     */
    sealed class UiState {
        class Loading(val isLoading: Boolean) : UiState() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as Loading

                if (isLoading != other.isLoading) return false

                return true
            }

            override fun hashCode(): Int {
                return if (isLoading) 1 else 0
            }

            override fun toString(): String {
                return "Loading(isLoading=$isLoading)"
            }
        }

        class FileUploadSuccess(val documentId: String) : UiState() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as FileUploadSuccess

                if (documentId != other.documentId) return false

                return true
            }

            override fun hashCode(): Int {
                return documentId.hashCode()
            }

            override fun toString(): String {
                return "FileUploadSuccess(documentId=$documentId)"
            }
        }

        class ApiError(val errorMessage: String) : UiState() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as ApiError

                if (errorMessage != other.errorMessage) return false

                return true
            }

            override fun hashCode(): Int {
                return errorMessage.hashCode()
            }

            override fun toString(): String {
                return "ApiError(errorMessage=$errorMessage)"
            }
        }

        object Success : UiState()
        object Idle : UiState()
    }

    /**
     * The write is posted to Main, so callers on any thread may use it, but the value lands later,
     * after the caller has moved on.
     */
    fun showLoader(isLoading: Boolean) {
        GlobalScope.launch(Dispatchers.Main) {
            mutableState.value = UiState.Loading(isLoading)
        }
    }

    fun uploadVideo(
        requestBody: ProgressRequestBody,
        token: String?,
        fileName: String,
        authUrl: String,
        sessionToken: String,
    ) {
        showLoader(true)
        authToken = token
        // The Retrofit data source is rebuilt from appBaseUrl on every call, retries included. The
        // result is stored in the global KycNetwork, which finishKyc also reads.
        KycNetwork.retrofitBuilder.baseUrl = appBaseUrl
        KycNetwork.kycRemoteDataSource =
            KycNetwork.retrofitBuilder.provideRetrofit().create(KycRemoteDataSource::class.java)
        // For example, token "abc" gives the header "Bearer abc", and a null token gives "Bearer
        // null".
        val formattedToken = "Bearer $token"
        val uploadFile = MultipartBody.Part.createFormData("file", fileName, requestBody)
        // The Main coroutine only starts a child on IO. The request runs there, and
        // uploadVideoRequest switches back to Main to set state.
        GlobalScope.launch(Dispatchers.Main) {
            launch(Dispatchers.IO) {
                uploadVideoRequest(
                    formattedToken,
                    uploadFile,
                    requestBody,
                    fileName,
                    authUrl,
                    sessionToken
                )
            }

        }
    }

    private suspend fun uploadVideoRequest(
        formattedToken: String,
        uploadFile: MultipartBody.Part,
        requestBody: ProgressRequestBody,
        fileName: String,
        authUrl: String,
        sessionToken: String,
    ) {
        try {
            val result = KycNetwork.kycRemoteDataSource.uploadVideo(formattedToken, uploadFile)
            withContext(Dispatchers.Main) {
                val attachmentId = result.attachmentId
                // A response with no attachmentId is treated as a failed upload, not as an
                // exception.
                if (attachmentId == null) {
                    mutableState.value = UiState.ApiError("Unable to upload")
                } else {
                    mutableState.value = UiState.FileUploadSuccess(attachmentId)
                }
            }
        } catch (e: Exception) {
            // On 401, refresh the session and retry the upload, at most twice
            if (e is HttpException && e.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // Trace with retryCount starting at 0: the first 401 raises it to 1 and the second
                // to 2. A third 401 fails this check and goes to reportError, so the video is sent
                // at most three times.
                if (this@VideoKycPreviewViewModel.retryCount < 2) {
                    try {
                        this@VideoKycPreviewViewModel.retryCount++
                        AuthSessionHolder.client.baseUrl = authUrl
                        // The session client is rebuilt against authUrl before a new session is
                        // requested with the current sessionToken.
                        AuthSessionHolder.sessionRemoteDataSource =
                            AuthSessionHolder.client.provideRetrofit().create(SessionApi::class.java)
                        val sessionResponse = AuthSessionHolder.sessionRemoteDataSource.createSession(
                            NewSessionRequest(
                                sessionToken
                            )
                        )

                        // The retry starts over through uploadVideo. It shows the loader again,
                        // replaces authToken with the new idToken, and passes the new refreshToken
                        // as the sessionToken for any later refresh. The same requestBody is sent
                        // again.
                        uploadVideo(
                            requestBody,
                            sessionResponse.idToken,
                            fileName,
                            authUrl,
                            sessionResponse.refreshToken
                        )
                    } catch (e: Exception) {
                        // If creating the session fails, that exception is reported instead of the
                        // original 401.
                        reportError(e)
                    }
                } else {
                    reportError(e)
                }
            } else {
                reportError(e)
            }
        }
    }

    /**
     * Suspends, so the caller's dispatcher runs the network call; only the state write moves to
     * Main. Only a result code of 200 yields Success. Any other code yields an ApiError, and a
     * thrown exception goes to reportError.
     */
    suspend fun finishKyc(accessCode: String, request: KycRequest) {
        try {
            val result = KycNetwork.kycRemoteDataSource.submitKyc(accessCode, request)
            withContext(Dispatchers.Main) {
                if (result.code != HttpURLConnection.HTTP_OK) {
                    mutableState.value = UiState.ApiError("Unable to upload")
                } else {
                    mutableState.value = UiState.Success
                }
            }

        } catch (e: Exception) {
            reportError(e)
        }
    }

    /**
     * Callers may be on IO, so the state is set on the main thread (HandleExceptionSuspendLambda:
     * network failures become Idle, others an ApiError with the exception's message).
     */
    private fun reportError(e: Exception) {
        GlobalScope.launch(Dispatchers.Main, block = HandleExceptionSuspendLambda(this, e))
    }
}
