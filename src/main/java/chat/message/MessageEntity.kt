/*
 * Holds one chat message as a flat record of identifiers, content, flags and timestamps, with
 * read-only aliases for the sender and id and a nested group of times.
 */
package chat.message

data class MessageEntity(
    val acknowledgementKey: String?,
    val conversationId: String?, val chatId: String,
    val rChatId: String? = null, val sequenceId: Long? = null,
    val messageType: String?, val status: Int?, val messageId: String,
    val messageUID: String, val message: String?, val sender: String?, val displayName: String?,
    val attachment: String? = null, val meta: String? = null, val respondedMessage: String? = null,
    val isBot: Boolean = false, val readStatus: Boolean? = null, val isTyping: Boolean? = null,
    val extras: String? = null, val time: Time
) {
    /** The sender, as the event handlers name it. */
    val senderId: String? get() = sender
    val senderName: String? get() = displayName
    val id: String get() = messageId

    /**
     * Each time defaults to -1 when not supplied, so a missing value reads as negative rather than
     * zero.
     */
    data class Time(
        val serverTime: Long = -1, val clientTime: Long = -1, val previousMessageTime: Long = -1
    )
}
