/*
 * Declares the KYC provider's Retrofit endpoints as suspend functions. Each sends the caller's
 * token in the Authorization header and returns the parsed response body. The paths are relative,
 * so they resolve against the base URL of the Retrofit instance that creates this interface.
 */
package app.kyc.network

import com.garlazo.lib.webview.network.ActiveProvidersResponse
import com.garlazo.lib.webview.network.KYCProvider
import com.garlazo.lib.webview.network.KycResult
import com.garlazo.lib.webview.network.KycSelfieUploadResponse
import com.garlazo.lib.webview.network.KycVideoUploadResponse
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

/** The KYC provider's API: the active selfie provider, the selfie and video uploads, the submission. */
interface KycRemoteDataSource {
    @GET("api/v1/kyc/providers/active")
    suspend fun getActiveProviders(@Header("Authorization") token: String): ActiveProvidersResponse

    /**
     * The caller builds the file part, including its form name and content type. The provider
     * argument fills the {provider} segment through its string form.
     */
    @Multipart
    @POST("api/v1/kyc/{provider}/selfie")
    suspend fun uploadKycFile(
        @Header("Authorization") token: String,
        @Path("provider") provider: KYCProvider,
        @Part file: MultipartBody.Part,
    ): KycSelfieUploadResponse

    /**
     * Same multipart upload without a provider segment; its response carries the upload the
     * submission later refers to.
     */
    @Multipart
    @POST("api/v1/kyc/video")
    suspend fun uploadVideo(
        @Header("Authorization") token: String,
        @Part file: MultipartBody.Part,
    ): KycVideoUploadResponse

    @POST("api/v1/kyc/submit")
    suspend fun submitKyc(@Header("Authorization") token: String, @Body request: KycRequest): KycResult
}
