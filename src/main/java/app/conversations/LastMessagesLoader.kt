/*
 * Loads message summaries and, for as long as their flow emits, posts each batch merged into the
 * sessions from ChatUtils.getChatSessions(null). If loading fails, nothing is posted.
 */
package app.conversations

import app.articles.ChatUtils
import kotlinx.coroutines.flow.collectLatest

internal class LastMessagesLoader(
    private val viewModel: ConversationsViewModel
) {

    suspend fun run() {
        val result = viewModel.chatRepo.messages.loadSummaries()
        if (result.isSuccess()) {
            val messages = result.data
            messages.collectLatest {
                viewModel.mutableLastMessages.postValue(viewModel.mergeConversations(it, ChatUtils.getChatSessions(null)))
            }
        }
    }
}
