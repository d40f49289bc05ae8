/*
 * Loads the messages for a chat id and key once, then hands them to the view model's listener on
 * the main dispatcher.
 */
package app.chat2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun loadMessagesList(vm: ChatViewModel, chid: String, key: String) {
    // A failed result is dropped, and nothing is delivered when no listener is set.
    vm.getDbManager().repository.getMessages(chid, key).takeIf {
        it.isSuccess
    }?.let {
        val list = it.data
        withContext(Dispatchers.Main) {
            vm.messagesListener?.invoke(list)
        }
    }
}
