/*
 * Retries sending one message and reports the outcome to an optional listener as a Boolean.
 */
package app.chat2

import app.result.SalesIQResult

private suspend fun retrySendingMessage(
    vm: ChatViewModel,
    chid: String,
    messageId: String,
    listener: ((Boolean) -> Unit)?
) {
    val result = vm.remoteReadSource.value.repository.retrySendingMessage(chid, messageId)
    if (result.isSuccess) {
        listener?.invoke(result.data)
    }
    // Any failure is reported as false, and nothing is reported when the listener is null.
    if (!result.isSuccess) {
        result.error as SalesIQResult.Error
        listener?.invoke(false)
    }
}
