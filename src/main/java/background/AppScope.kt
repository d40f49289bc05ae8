package background

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The process-wide scope of background work that outlives a screen (push handling). */
object AppScope {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
