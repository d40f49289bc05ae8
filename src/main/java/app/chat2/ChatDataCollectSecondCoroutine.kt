/*
 * Reacts to every syncState emission by reloading the fragment from the view model's current
 * messages value, not from the emitted sync data.
 */
package app.chat2

import kotlinx.coroutines.flow.FlowCollector

object ChatDataCollectSecondCoroutine {
    class ChatDataCollectSecondInner(
        private val fragment: ChatFragment
    ) :
        FlowCollector<ChatViewModel.SyncedMessageData?> {
        override suspend fun emit(value: ChatViewModel.SyncedMessageData?) {
            val messages = fragment.chatViewModel.messages.value;
            messages?.let {
                fragment.updateMessages(
                    it,
                    true
                )
            }
            // Runs even when the emission or current messages are null, so the session is started
            // after every sync update.
            startChatSession(fragment);
        }
    }

    suspend fun collect(fragment: ChatFragment) {
        fragment.chatViewModel.syncState.collect(
            ChatDataCollectSecondInner(
                fragment
            )
        )
    }
}
