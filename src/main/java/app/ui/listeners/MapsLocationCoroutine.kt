package app.ui.listeners

import com.seldeno.android.ui.MapsScreen
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Shows the address of the device location once the map has moved there (TaskCompletionCallback 6). */
class MapsLocationCoroutine(private val screen: MapsScreen, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = deviceLocationCoroutine(screen)
}
