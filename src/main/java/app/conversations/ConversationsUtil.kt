/*
 * Holds shared conversation state and lazily built repositories, and lets callers join a chat in
 * the background. Each repository is built on first use from the application that
 * MobilistenInitProvider returns, so that application must exist by then or the !! throws. join
 * hands the work to a coroutine on AppScope.scope and returns at once.
 */
package app.conversations

import app.messages.MessagesRepository
import chat.ChatRepository
import com.zoho.livechat.android.provider.MobilistenInitProvider
import chat.repository.ConversationsRepository
import config.ChatConfig
import app.coroutines.AppScope
import kotlinx.coroutines.launch
import repository.ConversationsLocalRepo
import repository.ConversationsRepoImpl

object ConversationsUtil {

    private val database by lazy {
        ConversationsRepository.getInstance(
            MobilistenInitProvider.getApplication()!!
        )
    }
    private val chatDatabase by lazy {
        MessagesRepository.getInstance(
            MobilistenInitProvider.getApplication()!!
        )
    }
    private val conversationsRepo by lazy {
        ConversationsRepoImpl(database)
    }
    private val conversationsLocalRepo by lazy {
        ConversationsLocalRepo(database)
    }
    private val chatRepo by lazy {
        ChatRepository(chatDatabase)
    }
    /**
     * The bot chat that a trigger started and the screen waits for, and the triggered chat.
     */
    @JvmField
    var pendingTriggerChat: ChatConfig? = null
    @JvmField
    var chatConfig: ChatConfig? = null

    /**
     * Returns before the join runs, so the caller gets no result or error back from this call.
     */
    fun join(chatId: String, conversationId: String) {
        AppScope.scope.launch {
           conversationsRepo.repository.join(chatId,conversationId)
        }
    }
}
