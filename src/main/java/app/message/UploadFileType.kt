// Stand-in for the live-chat SDK's upload kinds (the SDK is not served by any registry), written
// from its callers: what a visitor's file upload carries.
package app.message

enum class UploadFileType {
    /** The app's debug logs, sent at the operator's request. */
    AppLogs
}
