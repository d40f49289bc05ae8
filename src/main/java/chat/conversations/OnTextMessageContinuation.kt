/*
 * Stores the resumed value in result, sets the sign bit of resultMask, then calls the handler's
 * onTextMessage with null.
 */
package chat.conversations

internal class OnTextMessageContinuation(
    private val handler: WmsConversationsEventsHandler
) {
    var result: Any? = null
    var resultMask: Int = 0

    suspend fun invokeSuspend(value: Any?): Any? {
        result = value
        resultMask = resultMask or Int.MIN_VALUE
        return handler.onTextMessage(null)
    }
}
