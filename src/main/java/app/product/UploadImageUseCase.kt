/*
 * Wraps the upload repository so that document and image uploads return a response object instead
 * of throwing.
 */
package app.product

import app.repository.UploadRepository
import com.seldeno.android.api.exceptions.StandardError
import com.seldeno.android.models.ResponseType
import com.seldeno.android.models.UploadDocumentResponse
import com.seldeno.android.models.UploadImageResponse
import okhttp3.MultipartBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.ArrayList

class UploadImageUseCase : KoinComponent {
    private val service: UploadRepository by inject()
    suspend fun uploadDocuments(files: List<MultipartBody.Part>, type: String): UploadDocumentResponse {
        return try {
            // A null result throws here and lands in the generic catch, giving an ERROR response
            // without a message; a StandardError keeps its message.
            service.uploadDocument(files, type)!!
        }catch (e: StandardError){
            UploadDocumentResponse(responseType = ResponseType.ERROR.name, message = e.message)
        } catch (e: Exception){
            UploadDocumentResponse(responseType = ResponseType.ERROR.name)
        }
    }
    suspend fun uploadImages(file: MultipartBody.Part): UploadImageResponse{
        return try {
            // Any failure, including a null result, becomes a response holding an empty list.
            service.uploadImages(file)!!
        }catch (e: Exception){
            UploadImageResponse(ArrayList())
        }
    }
}
