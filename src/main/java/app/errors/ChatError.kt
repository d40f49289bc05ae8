/*
 * Turns a failed API result into a typed chat error that holds a numeric code and a string
 * resource id. Known server codes map to fixed singletons of the two sealed subclasses, and any
 * other code falls back according to the caller's module.
 */
package app.errors

import app.api.model.ApiResult
import com.tokoko.and.R

sealed class ChatError(val errorCode: Int, val messageResId: Int) {

    enum class ErrorModule {
        Conversations,
        Messages,
        General
    }

    class GeneralError : ChatError(-1, R.string.mobilisten_general_failure_error)

    companion object {
        fun ApiResult.Failure.fromResponse(module: ErrorModule): ChatError {
            // A null code becomes -1, which matches no mapped branch, so it always reaches the
            // module fallback.
            val errorCode = code ?: -1

            return when (errorCode) {
                // Conversations Input Error Mapping
                6130 -> ConversationInputError.AccessDenied
                6074 -> ConversationInputError.EmailRequired
                6073 -> ConversationInputError.NameRequired
                6075 -> ConversationInputError.PhoneRequired
                1420 -> ConversationInputError.UserActiveInAnotherDepartment
                6150 -> ConversationInputError.InvalidChatUser

                // Conversations State Error Mapping
                6119 -> ConversationStateError.NotAvailable
                6016 -> ConversationStateError.OperationNotAvailable
                6077 -> ConversationStateError.DepartmentNotMapped
                1017 -> ConversationStateError.ResourceLimitReached


                else -> when (module) {
                    // The fallbacks keep -1 as their errorCode, not the server's code: code 9999
                    // with Messages yields UnableToLoadMessages with errorCode -1.
                    ErrorModule.Conversations -> ConversationStateError.GeneralServerSide
                    ErrorModule.Messages -> ConversationStateError.UnableToLoadMessages
                    ErrorModule.General -> GeneralError()
                }
            }
        }
    }
}
