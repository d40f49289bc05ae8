/*
 * Holds a reassignable UploadApi, which the upload extensions read fresh on every call.
 */
package app.api.service

class UploadService(var api: UploadApi) :
    BaseService()
