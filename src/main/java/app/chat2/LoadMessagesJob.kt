/*
 * Collects the message flow for an offset and form id into the view model's messages state,
 * keeping only the latest emission.
 */
package app.chat2

import kotlinx.coroutines.flow.collectLatest

private suspend fun loadMessages(vm: ChatViewModel, offset: String?, formId: String) {
    // A failed result is ignored; on success this suspends for as long as the flow emits.
    vm.getDbManager().repository.getMessagesFlow(offset, formId).takeIf {
        it.isSuccess
    }?.let { result ->
        result.data.collectLatest { messages ->
            vm.messagesState.value = messages
        }
    }
}
