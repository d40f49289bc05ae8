/*
 * When invoked, sends the stored chat item to the keyboard service's updateKeyboardLabel.
 */
package app.api.service


import model.ChatItem

class EditKeyboardChatCoroutine(
    private val service: KeyboardService,
    private val chat: ChatItem) {
    suspend operator fun invoke() =
        service.api.updateKeyboardLabel(chat)

}
