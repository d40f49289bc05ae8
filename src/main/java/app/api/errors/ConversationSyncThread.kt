// Stand-in for the live-chat SDK's conversation sync (the SDK is not served by any registry),
// written from its caller ChatSocketManager: fetches the messages of a chat from the chat server
// (GET <server>/visitor/v2/<portal>/conversations/<chat id>/messages) and stores them.
package app.api.errors

import app.articles.ChatUtils
import app.json.JsonConverter
import app.ui.util.NullChecks
import chat.mapper.MessageMapper
import chat2.ServerConfig
import com.zoho.livechat.android.provider.ChatProvider
import kotlinx.coroutines.runBlocking
import messages.local.MessagesLocalDataSource
import java.net.HttpURLConnection
import java.net.URL
import java.util.Hashtable

/** refresh: whether the screens are told to reload after the sync. */
class ConversationSyncThread(val chatId: String?, val refresh: Boolean) : Thread() {
    override fun run() {
        val session = ChatUtils.getConversation(chatId) ?: return
        runCatching {
            val url = ServerConfig.getServerUrl() +
                "/visitor/v2/${ChatUtils.getPortalId()}/conversations/${session.chatId}/messages"
            val conn = URL(url).openConnection() as HttpURLConnection
            val reply = try {
                ChatUtils.applyHeaders(conn)
                if (conn.responseCode != HttpURLConnection.HTTP_OK) return
                JsonConverter.parseJson(conn.inputStream.use { NullChecks.readStream(it) }) as Hashtable<*, *>
            } finally {
                conn.disconnect()
            }
            @Suppress("UNCHECKED_CAST")
            val messages = (reply["data"] as List<Hashtable<String, Any?>>).map { MessageMapper.toMessage(it, session.chatId) }
            runBlocking { MessagesLocalDataSource.getInstance().insertMessages(messages) }
            session.syncRequested = false
            session.lastSyncTime = System.currentTimeMillis()
            ChatProvider.syncConversation(session)
            if (refresh) ChatUtils.refresh()
        }
    }
}
