package app.api.service

/**
 * Exposes the keyboard label api that GetKeyboardChatListContinuation calls.
 */
class KeyboardRepository(val api: KeyboardLabelApi) : BaseService()
