/*
 * Passes a single multipart part to api.uploadImage and returns its result.
 */
package app.api.service

import okhttp3.MultipartBody

suspend fun UploadService.uploadImages(file: MultipartBody.Part) =
    this.api.uploadImage(file)
