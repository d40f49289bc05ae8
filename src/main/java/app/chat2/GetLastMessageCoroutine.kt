// Stand-in for the live-chat SDK's last-message lookup (the SDK is not served by any registry),
// written from its caller SendMessageThread: the newest stored message of a chat.
package app.chat2

import app.data.NetworkModule
import app.message.Message
import chat.mapper.toMessage
import com.zoho.livechat.android.provider.MobilistenInitProvider
import kotlinx.coroutines.CoroutineScope
import messages.local.MessagesLocalDataSource

class GetLastMessageCoroutine(private val chatId: String?, private val conversationId: String?) :
    suspend (CoroutineScope) -> Message? {
    override suspend fun invoke(scope: CoroutineScope): Message? {
        val entity = MessagesLocalDataSource.getInstance().getLastMessage(chatId ?: conversationId ?: return null).getOrNull()
        return entity?.toMessage(MobilistenInitProvider.application(), NetworkModule.gson)
    }
}
