package util

import app.core.AppContext

/** The chat state that a chat's end clears. */
object AddOnAdapter {
    /** An ended chat no longer waits in the operators' queue. */
    fun clearChat(chatId: String) {
        AppContext.QueuedChats.chatIds.remove(chatId)
    }
}
