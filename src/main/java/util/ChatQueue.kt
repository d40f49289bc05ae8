package util

import app.core.AppContext

/** The queue of chats waiting for an operator, as a chat's end clears it. */
object ChatQueue {
    /** An ended chat no longer waits in the operators' queue. */
    fun clearChat(chatId: String) {
        AppContext.QueuedChats.chatIds.remove(chatId)
    }
}
