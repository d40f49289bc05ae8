/*
 * Provides keyboard auto-chat operations that turn the repository failures they catch into
 * response objects instead of exceptions. Each suspend method passes its argument to a
 * KeyboardRepository obtained from Koin and returns the repository's response unchanged on
 * success. When a caught exception occurs, a new response is built whose responseType and both
 * ResponseMessages fields describe the failure, so callers check responseType rather than using
 * try/catch. Methods can be called in any order, and the only shared state is the lazily resolved
 * repository.
 */
package keyboard

import model.ChatItem
import model.ChatRequest
import com.seldeno.android.api.exceptions.DuplicateChatError
import com.seldeno.android.api.exceptions.DuplicateSkuError
import com.seldeno.android.api.exceptions.StandardError
import com.seldeno.android.api.exceptions.TokenExpireException
import com.seldeno.android.api.exceptions.UnAuthorizedException
import com.seldeno.android.api.models.KeyboardAutoChatResponse
import com.seldeno.android.models.ApiStandardResponse
import com.seldeno.android.models.ResponseMessages
import com.seldeno.android.models.ResponseType
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

internal class KeyboardUseCase : KoinComponent {

    /**
     * The repository is looked up at most once, on first use, and the synchronized lazy makes
     * concurrent first calls share that single instance.
     */
    private val serviceLazy : Lazy<KeyboardRepository> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<KeyboardRepository>()
    }

    /**
     * Because every access goes through the lazy, creating this class does not need the repository
     * to be registered in Koin yet; lookup happens on the first method call.
     */
    private val service: KeyboardRepository
        get() = serviceLazy.value


    /**
     * Only the five listed exception types are converted; any other exception thrown by the
     * repository reaches the caller.
     */
    suspend fun addKeyboardChat(reqBody: ChatRequest): KeyboardAutoChatResponse{
        try {
            return service.addKeyboardChat(reqBody)
        }catch (ex: StandardError){
            val response = KeyboardAutoChatResponse()
            response.responseType = ex.resType
            response.responseMessages = ResponseMessages(ex.message, ex.message)
            return response
        }catch (ex: DuplicateChatError){
            val response = KeyboardAutoChatResponse()
            response.responseType = ex.resType
            response.responseMessages = ResponseMessages(ex.message, ex.message)
            return response
        }catch (ex: DuplicateSkuError){
            val response = KeyboardAutoChatResponse()
            response.responseType = ex.resType
            response.responseMessages = ResponseMessages(ex.message, ex.message)
            return response
        }catch (ex: TokenExpireException){
            val response = KeyboardAutoChatResponse()
            response.responseType = ResponseType.ERROR.name
            response.responseMessages = ResponseMessages(ex.message, ex.message)
            return response
        }catch (ex: UnAuthorizedException){
            val response = KeyboardAutoChatResponse()
            response.responseType = ResponseType.ERROR.name
            response.responseMessages = ResponseMessages("User Unauthorized", "User Unauthorized")
            return response
        }

    }

    /**
     * Catches every Exception: a StandardError keeps its own resType, while anything else becomes
     * ERROR with its message, or an empty string when the message is null.
     */
    suspend fun deleteKeyboardChat(chatId: String): ApiStandardResponse{
        try {
            return service.deleteKeyboardChat(chatId)
        }catch (ex: Exception){
            if(ex is StandardError){
                val response = ApiStandardResponse()
                response.responseType = ex.resType
                response.responseMessages = ResponseMessages(ex.message, ex.message)
                return response
            }else{
                val response = ApiStandardResponse()
                response.responseType = ResponseType.ERROR.name
                response.responseMessages = ResponseMessages(ex.message ?: "", ex.message ?: "")
                return response
            }
        }
    }

    /**
     * Unlike addKeyboardChat, UnAuthorizedException is not caught here, so it reaches the caller
     * as an exception.
     */
    suspend fun editKeyboardChat(reqBody: ChatItem): KeyboardAutoChatResponse{
        try {
            return service.editKeyboardChat(reqBody)
        }catch (ex: StandardError){
            val response = KeyboardAutoChatResponse()
            response.responseType = ex.resType
            response.responseMessages = ResponseMessages(ex.message, ex.message)
            return response
        }catch (ex: DuplicateSkuError){
            val response = KeyboardAutoChatResponse()
            response.responseType = ex.resType
            response.responseMessages = ResponseMessages(ex.message, ex.message)
            return response
        }catch (ex: DuplicateChatError){
            val response = KeyboardAutoChatResponse()
            response.responseType = ex.resType
            response.responseMessages = ResponseMessages(ex.message, ex.message)
            return response
        }catch (ex: TokenExpireException){
            val response = KeyboardAutoChatResponse()
            response.responseType = ResponseType.ERROR.name
            response.responseMessages = ResponseMessages(ex.message, ex.message)
            return response
        }
    }

    /**
     * Handles failures the same way as deleteKeyboardChat but wraps them in a
     * KeyboardAutoChatResponse. For example, a non-StandardError failure with a null message
     * yields responseType ERROR with two empty message strings.
     */
    suspend fun getKeyboardChatList(type: String): KeyboardAutoChatResponse{
        try {
            return service.getKeyboardChatList(type)
        }catch (ex: Exception){
            if(ex is StandardError){
                val response = KeyboardAutoChatResponse()
                response.responseType = ex.resType
                response.responseMessages = ResponseMessages(ex.message, ex.message)
                return response
            }else{
                val response = KeyboardAutoChatResponse()
                response.responseType = ResponseType.ERROR.name
                response.responseMessages = ResponseMessages(ex.message ?: "", ex.message ?: "")
                return response
            }
        }
    }


}
