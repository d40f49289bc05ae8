/*
 * Fetches chats once and returns the sessions ChatUtils gives for chatId, with matching last
 * messages merged in.
 */
package app.conversations

import app.articles.ChatUtils
import app.conversation.ChatSession
import app.message.Message

internal class MappedChatListLoader(
    private val viewModel: ConversationsViewModel,
    private val chatId: String
) {

    suspend fun run(): List<ChatSession> {
        val messages: List<Message>? = viewModel.chatRepo.messages.getChats().data
        var chats: List<ChatSession>? = null
        if (messages != null) {
            chats = viewModel.mergeConversations(messages, ChatUtils.getChatSessions(chatId))
        }
        // A null data result gives an empty list rather than unmerged sessions.
        return chats.orEmpty()
    }
}
