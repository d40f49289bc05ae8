/*
 * Input errors, one singleton per server code, each pairing the code matched in
 * ChatError.fromResponse with a message string resource. The codes here must stay equal to the
 * numbers in that mapping, since the two are written separately.
 */
package app.errors

import com.tokoko.and.R

sealed class ConversationInputError(
    code: Int,
    stringRes: Int
) : ChatError(code, stringRes) {
    object AccessDenied :
        ConversationInputError(
            6130,
            R.string.mobilisten_conversation_error_access_denied_to_initiate_chat
        )

    object EmailRequired : ConversationInputError(
        6074,
        R.string.mobilisten_conversation_error_email_field_is_mandatory
    )

    object NameRequired : ConversationInputError(
        6073,
        R.string.mobilisten_conversation_error_name_field_is_mandatory
    )

    object PhoneRequired : ConversationInputError(
        6075,
        R.string.mobilisten_conversation_error_phone_number_field_is_mandatory
    )

    /**
     * Code that shows messageResId must check for -1 before resolving it, since -1 is not a valid
     * resource id.
     */
    object UserActiveInAnotherDepartment : ConversationInputError(
        1420,
        -1 // no message resource
    )

    object InvalidChatUser : ConversationInputError(
        6150,
        R.string.mobilisten_conversation_error_invalid_chat_user_id
    )
}
