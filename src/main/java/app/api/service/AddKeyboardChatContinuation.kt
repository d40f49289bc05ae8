package app.api.service


import model.ChatRequest as KeyboardLabelRequest

class AddKeyboardChatContinuation(
    val keyboardService: KeyboardService,
    val label: KeyboardLabelRequest
) {
    /**
     * Deferred call; the label is posted when invoke runs.
     */
    suspend fun invoke() = keyboardService.service.addKeyboardLabel(label)
}
