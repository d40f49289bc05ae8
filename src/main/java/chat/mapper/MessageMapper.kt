// Stand-in for the live-chat SDK's message mappers (the SDK is not served by any registry),
// written from their callers: chat server event maps to stored messages (MessageEntity), stored
// messages to the messages that the chat screen shows (Message), and the marks that the screen
// reads off a list (first, last, previous time). The copied code names them under several
// packages; their callers point here.
package chat.mapper

import android.app.Application
import app.articles.ChatUtils
import app.conversation.ChatSession
import app.json.JsonConverter
import app.message.Message
import chat.message.MessageEntity
import com.google.gson.Gson
import java.util.Hashtable

/** A message map of the chat server's events as a stored message of chatId. */
fun Hashtable<String, Any?>.toMessageEntity(chatId: String, chat: ChatSession? = null): MessageEntity {
    val time = ChatUtils.toLong(get("time"))
    val text = get("msg")
    return MessageEntity(
        acknowledgementKey = get("msguid")?.toString(),
        conversationId = chat?.conversationId,
        chatId = chatId,
        messageType = (get("type") ?: Message.MessageType.Text.stringValue).toString(),
        status = Message.MessageStatus.Sent.ordinal,
        messageId = (get("msgid") ?: get("msguid")).toString(),
        messageUID = get("msguid")?.toString() ?: "",
        message = if (text is Hashtable<*, *>) JsonConverter.toJsonString(text) else text?.toString(),
        sender = get("sender")?.toString(),
        displayName = get("dname")?.toString(),
        attachment = get("attachment")?.let { JsonConverter.toJsonString(it) },
        meta = get("meta")?.let { JsonConverter.toJsonString(it) },
        isBot = ChatUtils.toBoolean(get("isbot")),
        time = MessageEntity.Time(serverTime = time, clientTime = time)
    )
}

/** The stored message as the chat screen shows it. */
fun MessageEntity.toMessage(application: Application, gson: Gson): Message = Message(
    acknowledgementKey = acknowledgementKey,
    conversationId = conversationId,
    chatId = chatId,
    messageType = Message.MessageType.from(messageType ?: Message.MessageType.Text.stringValue),
    status = Message.MessageStatus.values()[status ?: Message.MessageStatus.Sent.ordinal],
    id = messageId,
    uniqueID = messageUID,
    message = message,
    serverTime = time.serverTime,
    clientTime = time.clientTime,
    sender = sender,
    senderName = displayName,
    displayName = displayName,
    sequenceId = sequenceId,
    rChatId = rChatId,
    attachment = attachment?.let { gson.fromJson(it, Message.Attachment::class.java) },
    meta = meta?.let { gson.fromJson(it, Message.Meta::class.java) },
    respondedMessage = respondedMessage?.let { gson.fromJson(it, Message.RespondedMessage::class.java) },
    isBot = isBot,
    isRead = readStatus,
    isTyping = isTyping,
    extras = extras?.let { gson.fromJson(it, Message.Extras::class.java) },
    previousMessageTime = time.previousMessageTime
)

/** The message as stored. */
fun Message.toMessageEntity(gson: Gson): MessageEntity = MessageEntity(
    acknowledgementKey = acknowledgementKey,
    conversationId = conversationId,
    chatId = chatId,
    rChatId = rChatId,
    sequenceId = sequenceId,
    messageType = messageType.stringValue,
    status = status.ordinal,
    messageId = id,
    messageUID = uniqueID,
    message = message,
    sender = sender,
    displayName = displayName ?: senderName,
    attachment = attachment?.let { gson.toJson(it) },
    meta = meta?.let { gson.toJson(it) },
    respondedMessage = respondedMessage?.let { gson.toJson(it) },
    isBot = isBot,
    readStatus = isRead,
    isTyping = isTyping,
    extras = extras?.let { gson.toJson(it) },
    time = MessageEntity.Time(serverTime, clientTime, previousMessageTime)
)

object MessageMapper {
    /** Stored messages as shown, oldest first, with the marks of a list (mapMessages). */
    @JvmStatic
    fun mapToMessages(getMessages: List<MessageEntity>, application: Application, gson: Gson, sorted: Boolean): List<Message> {
        val messages = getMessages.map { it.toMessage(application, gson) }
        return mapMessages(if (sorted) messages else messages.sortedBy { it.serverTime }, application, gson)
    }

    /** A chat server event map of chatId as a stored message. */
    @JvmStatic
    fun toMessage(params: Hashtable<String, Any?>, chatId: String): MessageEntity = params.toMessageEntity(chatId)

    /**
     * Marks each message of a list that the screen shows in order: the first and the last, and
     * the time of the message before it (which decides the date headers).
     */
    @JvmStatic
    fun mapMessages(messages: List<Message>, application: Application, gson: Gson): List<Message> =
        messages.mapIndexed { index, message ->
            message.copy(
                isFirstMessage = index == 0,
                isLastMessage = index == messages.lastIndex,
                previousMessageTime = if (index == 0) -1L else messages[index - 1].serverTime
            )
        }
}
