/*
 * Keeps the chat sessions to show, with their latest messages, and the repository that the loaders
 * in this package read from. The loaders post into mutableLastMessages, and observers read the
 * read-only lastMessages view.
 */
package app.conversations

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.conversation.ChatSession
import app.message.Message
import app.messages.MessagesRepository
import chat.ChatRepository
import com.zoho.livechat.android.provider.MobilistenInitProvider
import kotlinx.coroutines.Job

class ConversationsViewModel : ViewModel() {

    private val chatDatabase by lazy {
        MessagesRepository.getInstance(MobilistenInitProvider.getApplication()!!)
    }

    internal val chatRepo: ChatRepository by lazy {
        ChatRepository(chatDatabase)
    }

    internal val mutableLastMessages = MutableLiveData<List<ChatSession>>(emptyList())
    val lastMessages: LiveData<List<ChatSession>> = mutableLastMessages

    var job: Job? = null

    // Sets each chat's last message to the message with the same chat id, if there is one
    internal fun mergeConversations(
        messages: List<Message>,
        chats: List<ChatSession>,
    ): List<ChatSession> = chats.map { chatSession ->
        chatSession.apply {
            // apply changes the session objects passed in, so the returned list holds those same
            // instances. When several messages share a chat id, the first one wins.
            val message = messages.firstOrNull { message -> chatSession.chatId == message.chatId }
            if (message != null)
                lastMessage = message
        }
    }
}
