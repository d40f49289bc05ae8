/*
 * Sends a message through the remote sync source; only a successful send that carried a time then
 * updates the chat's unread count.
 */
package app.chat2

import app.message.ChatMessage

suspend fun ChatViewModel.AddMessageCoroutine(
    message: ChatMessage, messageTime: Long?, setUnreadCount: Boolean
) {
    val result = getRemoteSyncSource(this).sendMessage(message, messageTime, setUnreadCount)
    if (result.isSuccess && messageTime != null) {
        this.setUnreadCount(message.getChatId(), null, false)
    }
}
