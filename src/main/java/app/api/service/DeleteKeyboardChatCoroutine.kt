/*
 * When invoked, deletes the keyboard label identified by the stored chat id.
 */
package app.api.service


class DeleteKeyboardChatCoroutine(
    private val service: KeyboardService,
    private val chatId: String,
) {
    suspend operator fun invoke() =
        service.api.deleteKeyboardLabel(chatId)

}
