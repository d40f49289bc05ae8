/*
 * Runs a selfie KYC flow: it fetches the active KYC provider, uploads a JPEG photo, and publishes
 * each outcome as a UiState through LiveData. Both network calls rebuild the shared KycNetwork
 * data source from appBaseUrl, do their work on Dispatchers.IO, and post each state change from a
 * separate Main coroutine. On a 401, a call creates a new session through AuthSessionHolder and
 * calls itself again with the new tokens, within a retry budget that both calls share. Lifecycle
 * callbacks set isInBackground, which decides how an upload rejected with 422 is handled.
 */
package com.garlazo.lib.webview.camera

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garlazo.lib.webview.network.KYCProvider
import com.garlazo.lib.webview.network.session.NewSessionRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.kyc.network.KycNetwork
import app.kyc.network.KycRemoteDataSource
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.HttpException
import app.auth.session.AuthSessionHolder
import app.auth.session.SessionApi
import app.location.WebUrlUtils
import java.io.File

class CameraKycV2ViewModel(application: Application) : AndroidViewModel(application), DefaultLifecycleObserver {
    /**
     * Every outcome the screen can observe; each method emits one or more of these through
     * mutableState.
     */
    sealed class UiState {
        object Idle : UiState()
        /**
         * Emitted with true when a call starts and with false when it ends without a generic
         * error.
         */
        data class Loading(@JvmField val isLoading: Boolean) : UiState()
        /**
         * uploadImage only ever emits this with null.
         */
        data class SelfieUploadSuccess(@JvmField val livenessResult: Boolean?) : UiState()
        object UploadFailed : UiState()
        data class KycProviderReceived(@JvmField val kycProvider: KYCProvider) : UiState()
        /**
         * isServerError is true only for an HttpException with a code of 500 or more.
         */
        data class ApiError(@JvmField val isServerError: Boolean, @JvmField val errorMessage: String) : UiState()
    }

    /**
     * Set on the main thread, so the observer sees every state in turn (the provider before the
     * loader is hidden).
     */
    val mutableState = MutableLiveData<UiState>()
    val state: LiveData<UiState> = mutableState
    /**
     * Must be assigned before getKycProvider or uploadImage runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appBaseUrl: String
    /**
     * Read only when an upload gets a 422 while isInBackground is true.
     */
    lateinit var accountVerificationUrl: String
    /**
     * Counts session refreshes across both network calls for the ViewModel's lifetime. Once it
     * reaches 2, any later 401 takes the error path.
     */
    private var retryCount = 0
    var isInBackground = false

    /**
     * Logs the exception through WebUrlUtils, then emits ApiError on the main thread. The message
     * is empty when the exception has none.
     */
    private fun reportError(viewModel: CameraKycV2ViewModel, e: Exception) {
        WebUrlUtils.sendExceptionLog(
            viewModel.getApplication<Application>().applicationContext,
            e
        )
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            // For example, HTTP 503 gives true, HTTP 404 gives false, and a non-HTTP exception
            // gives false.
            val isServerError = e is HttpException && e.code() >= 500
            viewModel.mutableState.value = (
                UiState.ApiError(isServerError, e.message.orEmpty())
            )
        }
    }

    fun getKycProvider(token: String?, authUrl: String, sessionToken: String) {
        showLoader(true)
        // Rebuilds the shared KycNetwork singleton, so every user of
        // KycNetwork.kycRemoteDataSource now targets appBaseUrl.
        KycNetwork.retrofitBuilder.baseUrl = appBaseUrl
        KycNetwork.kycRemoteDataSource =
            KycNetwork.retrofitBuilder.provideRetrofit()
                .create(KycRemoteDataSource::class.java)
        val bearerToken = "Bearer $token"
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = KycNetwork.kycRemoteDataSource.getActiveProviders(bearerToken)
                val provider = response.kycProvider
                // When the response has no provider, no provider state is emitted and the loader
                // is simply hidden.
                if (provider != null) {
                    viewModelScope.launch(Dispatchers.Main) {
                        mutableState.value = (
                            UiState.KycProviderReceived(provider)
                        )
                    }
                }
                showLoader(false)
            } catch (e: Exception) {
                // An expired session is refreshed at most twice before the error is reported
                if (e is HttpException && e.code() == 401 && retryCount < 2) {
                    retryCount++
                    try {
                        AuthSessionHolder.client.baseUrl = authUrl
                        AuthSessionHolder.sessionRemoteDataSource =
                            AuthSessionHolder.client.provideRetrofit()
                                .create(SessionApi::class.java)
                        // Exchanges the current sessionToken for a new session. Its idToken
                        // becomes the next bearer token, and its refreshToken is passed on as the
                        // sessionToken for any further refresh.
                        val newSession = AuthSessionHolder.sessionRemoteDataSource.createSession(
                            newSessionRequest = NewSessionRequest(sessionToken)
                        )
                        // The retry shows the loader again and starts a new IO coroutine. Traced:
                        // a first 401 raises retryCount from 0 to 1 and retries, a second raises
                        // it to 2 and retries, and a third is reported.
                        getKycProvider(newSession.idToken, authUrl, newSession.refreshToken)
                    } catch (sessionErr: Exception) {
                        reportError(
                            this@CameraKycV2ViewModel,
                            sessionErr
                        )
                    }
                } else {
                    reportError(
                        this@CameraKycV2ViewModel,
                        e
                    )
                }
            }
        }
    }

    fun showLoader(value: Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            mutableState.value = (UiState.Loading(value))
        }
    }

    fun uploadImage(
        photoFile: File,
        token: String?,
        authUrl: String,
        sessionToken: String,
        kycProvider: KYCProvider
    ) {
        showLoader(true)
        KycNetwork.retrofitBuilder.baseUrl = appBaseUrl
        KycNetwork.kycRemoteDataSource =
            KycNetwork.retrofitBuilder.provideRetrofit()
                .create(KycRemoteDataSource::class.java)
        val bearerToken = "Bearer $token"
        // The photo is sent unchanged as a multipart part named "file", carrying the file's own
        // name.
        val requestFile = photoFile.asRequestBody("image/jpeg".toMediaType())
        val body = MultipartBody.Part.createFormData("file", photoFile.name, requestFile)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                KycNetwork.kycRemoteDataSource.uploadKycFile(
                    bearerToken,
                    kycProvider,
                    body
                )
                // The loader is hidden before SelfieUploadSuccess is emitted, so the observer sees
                // Loading(false) first.
                showLoader(false)
                viewModelScope.launch(Dispatchers.Main) {
                    mutableState.value = (
                        UiState.SelfieUploadSuccess(null)
                    )
                }
            } catch (e: Exception) {
                // An expired session is refreshed at most twice before the error is reported
                if (e is HttpException && e.code() == 401 && retryCount < 2) {
                    retryCount++
                    try {
                        AuthSessionHolder.client.baseUrl = authUrl
                        AuthSessionHolder.sessionRemoteDataSource =
                            AuthSessionHolder.client.provideRetrofit()
                                .create(SessionApi::class.java)
                        val newSession = AuthSessionHolder.sessionRemoteDataSource.createSession(
                            newSessionRequest = NewSessionRequest(sessionToken)
                        )
                        uploadImage(
                            photoFile,
                            newSession.idToken,
                            authUrl,
                            newSession.refreshToken,
                            kycProvider
                        )
                    } catch (sessionErr: Exception) {
                        // A failed refresh goes through handleUploadError, so a 422 from the
                        // session call yields UploadFailed instead of ApiError.
                        handleUploadError(sessionErr)
                    }
                } else if (e is HttpException && e.code() == 422) {
                    showLoader(false)
                    if (isInBackground) {
                        val context = getApplication<Application>().applicationContext
                        WebUrlUtils.openUrl(context, accountVerificationUrl)
                    } else {
                        viewModelScope.launch(Dispatchers.Main) {
                            mutableState.value = (
                                UiState.UploadFailed
                            )
                        }
                    }
                } else {
                    reportError(
                        this@CameraKycV2ViewModel,
                        e
                    )
                }
            }
        }
    }

    /**
     * Used only for failures of the session refresh during an upload: a 422 hides the loader and
     * emits UploadFailed, and anything else goes to reportError.
     */
    private fun handleUploadError(e: Exception) {
        if (e is HttpException && e.code() == 422) {
            showLoader(false)
            viewModelScope.launch(Dispatchers.Main) {
                mutableState.value = (
                    UiState.UploadFailed
                )
            }
        } else {
            reportError(
                this,
                e
            )
        }
    }

    /**
     * These callbacks run only if this ViewModel has been added as an observer of a lifecycle;
     * isInBackground stays false until the first onStop.
     */
    override fun onResume(owner: LifecycleOwner) {
        isInBackground = false
    }

    override fun onStop(owner: LifecycleOwner) {
        isInBackground = true
    }
}
