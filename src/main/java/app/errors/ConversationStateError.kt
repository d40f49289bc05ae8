/*
 * State errors for conversations and messages. ChatError.fromResponse picks the singletons that
 * carry a server code, and those with -1 serve as its module fallbacks.
 */
package app.errors

import com.tokoko.and.R

sealed class ConversationStateError(
    errorCode: Int,
    errorString: Int
) : ChatError(errorCode, errorString) {
    object GeneralServerSide : ConversationStateError(
        -1,
        R.string.mobilisten_conversation_general_error
    )

    /**
     * NotAvailable and OperationNotAvailable share one string, so users see the same text; only
     * errorCode, 6119 or 6016, tells them apart.
     */
    object NotAvailable :
        ConversationStateError(
            6119,
            R.string.mobilisten_conversation_error_operation_not_available_for_mentioned_operator
        )

    object OperationNotAvailable :
        ConversationStateError(
            6016,
            R.string.mobilisten_conversation_error_operation_not_available_for_mentioned_operator
        )

    object DepartmentNotMapped :
        ConversationStateError(
            6077,
            R.string.mobilisten_conversation_error_mentioned_department_is_not_mapped_to_the_brand
        )

    object ResourceLimitReached :
        ConversationStateError(
            1017,
            R.string.mobilisten_conversation_error_resource_limit_reached
        )

    object UnableToLoadMessages :
        ConversationStateError(
            -1,
            R.string.mobilisten_unable_to_load_message_transcript
        )
}
