// Stand-ins for the live-chat SDK's chat screen state (the SDK is not served by any registry),
// written from their caller ChatViewModel.
package app.chat2.models

/** The sync state of a chat's messages: a new chat has none to sync. */
data class SyncState(val isNewChat: Boolean = false)

/** A user that the visitor blocked. */
data class BlockedUser(val id: String, val name: String?)
