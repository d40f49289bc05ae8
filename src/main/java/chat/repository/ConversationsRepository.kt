// Stand-in for the live-chat SDK's conversation repository (the SDK is not served by any
// registry), written from its callers: updates of a stored conversation (SIQ_CONVERSATIONS)
// as the chat server's events arrive. The copied code names it under several packages; its
// callers point here.
package chat.repository

import android.app.Application
import android.content.ContentValues
import app.articles.ChatUtils
import app.conversation.ChatSession
import app.message.Message
import com.zoho.livechat.android.provider.ChatProvider
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.provider.ProviderContracts

class ConversationsRepository private constructor(val application: Application) {

    companion object {
        private var instance: ConversationsRepository? = null

        @JvmStatic
        @Synchronized
        fun getInstance(application: Application): ConversationsRepository =
            instance ?: ConversationsRepository(application).also { instance = it }
    }

    /**
     * Writes the given values (those not null) into the chat's conversation, with time as its
     * last activity, and gives the conversation, or null when the chat has none.
     */
    fun updateConversation(
        chatId: String?,
        time: Long,
        isBot: Boolean? = null,
        unreadCount: Int? = null,
        attenderName: String? = null,
        attenderEmail: String? = null,
        attenderId: String? = null,
        attenderPhotoUrl: String? = null,
        lastMessage: Message? = null,
        timerStartTime: Long? = null,
        timerEndTime: Long? = null
    ): ChatSession? {
        val session = ChatUtils.getConversation(chatId) ?: return null
        if (time > 0) session.lastActivityTime = time
        isBot?.let { session.isBot = it }
        unreadCount?.let { session.unreadCount = it }
        attenderName?.let { session.attenderName = it }
        attenderEmail?.let { session.attenderEmail = it }
        attenderId?.let { session.attenderId = it }
        attenderPhotoUrl?.let { session.photoUrl = it }
        lastMessage?.let { session.lastMessage = it }
        ChatProvider.syncConversation(session)
        if (timerStartTime != null || timerEndTime != null) {
            MobilistenInitProvider.application().contentResolver.update(
                ProviderContracts.ConversationUri.CONTENT_URI,
                ContentValues().apply {
                    timerStartTime?.let { put("TIMER_START_TIME", it.toString()) }
                    timerEndTime?.let { put("TIMER_END_TIME", it.toString()) }
                },
                "CHATID=?", arrayOf(chatId)
            )
        }
        return session
    }

    /** Sets the unread count of the conversation (by its local id or chat id). */
    fun updateUnreadCount(conversationId: String?, count: Int?) {
        val session = ChatUtils.findByAckKey(conversationId) ?: ChatUtils.getConversation(conversationId) ?: return
        session.unreadCount = count ?: 0
        ChatProvider.syncConversation(session)
    }

    /** The unread messages of all conversations, which the SDK's screens show; they are told. */
    fun getTotalUnReadCountAndNotify(): Int {
        val count = ChatUtils.getChatSessions(null).sumOf { it.unreadCount }
        val intent = android.content.Intent("receivelivechat")
        intent.putExtra("message", "unreadcount")
        intent.putExtra("count", count)
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(application).sendBroadcast(intent)
        return count
    }

    /** The chat's place in the operators' queue, and the average wait there in seconds. */
    fun updateQueuePosition(chatId: String?, position: Long, averageResponseTime: Long) {
        val session = ChatUtils.getConversation(chatId) ?: return
        session.inQueue = position > 0
        session.queuePosition = position.toInt()
        if (averageResponseTime > 0) session.avgResponseSeconds = averageResponseTime
        ChatProvider.syncConversation(session)
    }

    /** Joins the chat to its conversation on the chat server: the stored chat takes its id. */
    fun join(chatId: String, conversationId: String) {
        val session = ChatUtils.getConversation(chatId) ?: return
        session.conversationId = conversationId
        ChatProvider.syncConversation(session)
    }
}
