/*
 * Sends a chat label to the keyboard label service's add endpoint when invoked.
 */
package app.api.service


import model.ChatRequest

class AddKeyboardChatContinuation(
    val keyboardService: KeyboardService,
    val label: ChatRequest
) {
    suspend fun invoke() = keyboardService.service.addKeyboardLabel(label)
}
