/*
 * Collects the view model's messages flow: each non-null list updates the fragment with
 * limitRechat set, then starts the chat session, while null emissions are ignored.
 */
package app.chat2

import app.message.Message
import kotlinx.coroutines.flow.FlowCollector

object ChatDataCollectCoroutine {
    class ChatDataCollectInner(private val fragment: ChatFragment) :
        FlowCollector<List<Message>?> {
        override suspend fun emit(value: List<Message>?) {
            value?.let {
                fragment.updateMessages(it, limitRechat = true);
                startChatSession(fragment);
            }
        }
    }

    suspend fun collect(fragment: ChatFragment) {
        fragment.chatViewModel.messages.collect(
            ChatDataCollectInner(fragment)
        )
    }
}
