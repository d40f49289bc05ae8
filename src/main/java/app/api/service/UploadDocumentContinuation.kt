/*
 * Passes the multipart parts and document type unchanged to api.uploadDocument.
 */
package app.api.service

import okhttp3.MultipartBody

suspend fun UploadService.uploadDocument(file: List<MultipartBody.Part>, documentType: String) =
    api.uploadDocument(file, documentType)
