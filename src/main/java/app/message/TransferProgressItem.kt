// Stand-in for the live-chat SDK's file transfer progress (the SDK is not served by any
// registry), written from its callers: how far the upload or download of a message's file got.
package app.message

data class TransferProgressItem(val messageId: String, val progress: Int)
