// Stand-in for the live-chat SDK's app-wide coroutine scope (the SDK is not served by any
// registry), written from its callers: work that outlives the screens, and the locks that keep
// the event handlers' writes in order. The copied code names it under several packages; its
// callers point here.
package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.sync.Mutex

object AppScope {
    /** One coroutine at a time, in launch order, so the chat server's events apply in order. */
    @OptIn(ExperimentalCoroutinesApi::class)
    @JvmField
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))
    val coroutineScope: CoroutineScope get() = scope

    /** Serialises the handling of the chat server's events. */
    val mutex = Mutex()

    object Locks {
        val mutex get() = AppScope.mutex
        val messagesMutex = Mutex()
        val conversationsMutex = Mutex()
    }

    object Mutexes {
        val wmsEventsMutex = Mutex()
    }
}
