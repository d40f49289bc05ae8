package app.api.service

import model.ChatItem
import model.ChatRequest

/**
 * Exposes the keyboard label api that GetKeyboardChatListContinuation calls. It is the keyboard
 * service that keyboard.KeyboardRepository wraps: each call comes back as an ApiResult.
 */
class KeyboardService(val api: KeyboardLabelApi) : BaseService() {
    /** The continuations that name the API "service". */
    val service: KeyboardLabelApi get() = api

    suspend fun addKeyboardChat(request: ChatRequest) = createCall { AddKeyboardChatContinuation(this, request).invoke() }

    suspend fun deleteKeyboardChat(chatId: String) = createCall { DeleteKeyboardChatCoroutine(this, chatId)() }

    suspend fun editKeyboardChat(chat: ChatItem) = createCall { EditKeyboardChatCoroutine(this, chat)() }

    suspend fun getKeyboardChatList(userId: String) = createCall { GetKeyboardChatListContinuation(this, userId) }
}
