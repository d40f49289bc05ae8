/*
 * Uploads a receipt document's bytes as a single multipart part named "files" and stores the
 * resulting document list and status in documentUploadState. Null or empty bytes skip the upload
 * entirely and only log a Crashlytics message. When no document is stored yet, the upload name is
 * a random UUID plus the extension held in the second half of documentUpload. The service result
 * is checked and posted inside the main dispatcher.
 */
package invoice

import com.seldeno.android.models.ResponseType
import com.seldeno.android.models.UploadDocumentResponse
import com.seldeno.android.ui.invoice.viewmodel.InvoiceKind
import app.ui.listeners.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.google.firebase.crashlytics.FirebaseCrashlytics
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.UUID

class UploadReceiptDocumentCoroutine (
        var fileBytes : ByteArray?,
        var viewModel: CreateInvoiceViewModel
) {
  suspend operator fun invoke() {
    fileBytes?.let {
      if (it.isNotEmpty()){
        var imageName: String? = null
        val list = viewModel.documentUploadState.getValue()
        // Reuse the file name of the already uploaded document, otherwise generate a new one
        if (list?.first != null && list.first?.isNotEmpty() == true) {
          imageName = viewModel.documentUploadState.getValue()?.first?.get(0)
          // Only the segment after the last slash is kept, so a stored path such as dir/a.jpg
          // yields the name a.jpg.
          imageName = imageName?.substringAfterLast("/")
        } else {
          imageName = "INV_ATCH_${UUID.randomUUID()}." + viewModel.documentUpload.getValue()?.second
        }
        val mediaType = "multipart/form-data".toMediaType()
        val requestBody = it.toRequestBody(mediaType, 0, it.size)

        val file = MultipartBody.Part.createFormData(
          "files",
          imageName,
          requestBody
        )

        val fileList = mutableListOf<MultipartBody.Part>()
        fileList.add(file)

        val uploadResponse: UploadDocumentResponse = viewModel.storeManager.uploadDocuments(fileList, InvoiceKind.INVOICE.name)

        withContext(Dispatchers.Main) {
          // On failure an empty list is posted together with the error, so any earlier document
          // path is dropped from the state and the next upload gets a fresh name.
          if (uploadResponse.responseType == ResponseType.SUCCESS.name) {
            val docList = mutableListOf<String>()
            docList.addAll(uploadResponse.documentList)
            viewModel.documentUploadState.postValue(Pair(docList, (UiState.Idle)))
          } else {
            val docList = mutableListOf<String>()
            viewModel.documentUploadState.postValue(Pair(docList, (UiState.Error(uploadResponse.message))))
          }
        }
      }
      else {
        FirebaseCrashlytics.getInstance().log("upload Receipt document is null or empty")
      }
    } ?: FirebaseCrashlytics.getInstance().log("upload Receipt document is null or empty")
  }
}
