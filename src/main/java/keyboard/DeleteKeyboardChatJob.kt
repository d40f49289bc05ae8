/*
 * Suspending extension that deletes one keyboard chat by id through the view model's repository
 * and reports the result on uiState and deleteSuccess.
 */
package keyboard

import com.seldeno.android.models.ResponseType
import app.ui.listeners.UiState

suspend fun KeyboardViewModel.deleteKeyboardChatJob(chatId: String) {
    getRepository().deleteKeyboardChat(chatId).let {
        if (it.responseType == ResponseType.SUCCESS.name) {
            uiState.value = UiState.Idle
            deleteSuccess.value = true
        } else {
            uiState.value = UiState.Error(it.responseMessages?.indonesia)
            deleteSuccess.value = false
        }
    }
}
