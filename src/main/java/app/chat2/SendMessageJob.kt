/*
 * Forwards a message and its metadata to the unread repository's sendMessage, wrapping an optional
 * transcript file in a one-item list.
 */
package app.chat2

import app.message.ChatMessage
import java.io.File

private suspend fun sendMessageJob(
    question: String,
    chid: String,
    name: String,
    email: String,
    messageId: String,
    type: ChatMessage.MessageType,
    entityType: ChatMessage.Attachment,
    props: ChatMessage.Extras,
    transcript: File?
) {
    // A null transcript passes null for files rather than an empty list.
    MessagesUtil.unreadRepoLazy.value.sendMessage(
        question, chid, name, email, messageId, type, entityType, props,
        files = transcript?.let { listOf(it) }
    )
}
