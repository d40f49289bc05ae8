/*
 * Wraps the upload service's document and image calls, routing each through callApi and turning
 * the resulting ApiResult into either the response data or a thrown exception. Both methods
 * suspend, so callers run them in a coroutine and must catch a failure's error themselves.
 */
package app.repository

import app.api.model.ApiResult
import app.api.service.UploadService
import app.api.service.callApi
import app.api.service.uploadDocument
import app.api.service.uploadImages
import com.seldeno.android.models.UploadDocumentResponse
import com.seldeno.android.models.UploadImageResponse
import okhttp3.MultipartBody

class UploadRepository(private val service: UploadService) {
    suspend fun uploadDocument(
        files: List<MultipartBody.Part>,
        name: String,
    ): UploadDocumentResponse? {
        val result = service.callApi { service.uploadDocument(files, name) }
        // A Failure is never turned into null; its error is rethrown, so a null return can only
        // come from Success data.
        return when (result) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    suspend fun uploadImages(image: MultipartBody.Part): UploadImageResponse? {
        val result = service.callApi { service.uploadImages(image) }
        return when (result) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }
}
