/*
 * Suspending extension that saves an edited chat through the repository, then sets uiState and
 * saveSuccess, which addKeyboardChat also writes, so the same observers see both outcomes.
 */
package keyboard

import com.seldeno.android.models.ResponseType
import model.ChatItem
import app.ui.listeners.UiState

suspend fun KeyboardViewModel.editKeyboardChatJob(chat: ChatItem) {
    getRepository().editKeyboardChat(chat).let {
        if (it.responseType == ResponseType.SUCCESS.name) {
            uiState.value = UiState.Idle
            saveSuccess.value = true
        } else {
            uiState.value = UiState.Error(it.responseMessages?.indonesia)
            saveSuccess.value = false
        }
    }
}
