package app.api.service

import app.api.service.KeyboardRepository as KeyboardService

class DeleteKeyboardChatCoroutine(
    private val service: KeyboardService,
    private val chatId: String,
) {
    /**
     * Returns whatever deleteKeyboardLabel returns; nothing here handles errors.
     */
    suspend operator fun invoke() =
        service.api.deleteKeyboardLabel(chatId)

}
