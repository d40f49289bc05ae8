/*
 * Retrofit multipart upload endpoints: one sends a list of document parts tagged with an upload
 * type query, the other sends a single image part.
 */
package app.api.service

import com.seldeno.android.models.UploadDocumentResponse
import com.seldeno.android.models.UploadImageResponse
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface UploadApi {
    /**
     * The parts are MultipartBody.Part values, so Retrofit needs no part name in the annotation.
     * Each part carries its own name and headers.
     */
    @Multipart
    @POST("/tokoko/api/v2/upload")
    suspend fun uploadDocument(
        @Part images: List<MultipartBody.Part>,
        @Query("uploadType") uploadType: String
    ): Response<UploadDocumentResponse>

    @Multipart
    @POST("/tokoko/utils/image/upload")
    suspend fun uploadImage(
        @Part image: MultipartBody.Part
    ): Response<UploadImageResponse>
}
