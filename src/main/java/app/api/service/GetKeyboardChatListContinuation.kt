/*
 * Fetches keyboard labels for the given id through the keyboard service's api.
 */
package app.api.service

suspend fun GetKeyboardChatListContinuation(repository: KeyboardService, storeId: String) =
    repository.api.getKeyboardLabels(storeId)
