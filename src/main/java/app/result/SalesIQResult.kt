// Stand-in for the live-chat SDK's result type (the SDK is not served by any registry), written
// from its callers: the data of a call, or the error it failed with.
package app.result

import kotlin.coroutines.cancellation.CancellationException

class SalesIQResult<T>(val data: T?, val error: Error? = null) {
    val isSuccess: Boolean get() = error == null

    /** A failure, with the chat server's error code where it gave one. */
    class Error(val code: Int? = null, val message: String? = null, val exception: Throwable? = null)

    companion object {
        suspend fun <T> of(block: suspend () -> T?): SalesIQResult<T> =
            try {
                SalesIQResult(block())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                SalesIQResult(null, Error(message = e.message, exception = e))
            }
    }
}
