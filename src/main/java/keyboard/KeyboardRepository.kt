/*
 * Unwraps each keyboard chat service call into its response data, or throws the error carried by a
 * failed result, so callers get plain suspend calls that use exceptions. Each method makes exactly
 * one service call and shares no state.
 */
package keyboard

import com.seldeno.android.api.models.KeyboardAutoChatResponse
import com.seldeno.android.models.ApiStandardResponse
import model.ChatRequest
import app.api.model.ApiResult
import model.ChatItem
import org.json.JSONException
import app.api.service.KeyboardService

class KeyboardRepository(
    private val keyboardService: KeyboardService,
) {
    /**
     * With no else branch, this when compiles only while Success and Failure are the only
     * ApiResult cases; adding another case needs a branch in all four methods.
     */
    suspend fun addKeyboardChat(request: ChatRequest): KeyboardAutoChatResponse =
        when (val result = keyboardService.addKeyboardChat(request)) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }

    @Throws(JSONException::class)
    suspend fun deleteKeyboardChat(chatId: String): ApiStandardResponse =
        when (val result = keyboardService.deleteKeyboardChat(chatId)) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }

    suspend fun editKeyboardChat(chat: ChatItem): KeyboardAutoChatResponse =
        when (val result = keyboardService.editKeyboardChat(chat)) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }

    @Throws(JSONException::class)
    suspend fun getKeyboardChatList(storeId: String): KeyboardAutoChatResponse =
        when (val result = keyboardService.getKeyboardChatList(storeId)) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
}
