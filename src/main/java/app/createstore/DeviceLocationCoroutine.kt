package app.createstore

import kotlinx.coroutines.CoroutineScope

/**
 * The map sheet's address lookup for the location it holds, as a coroutine block for the
 * location task's completion (TaskCompletionCallback).
 */
class DeviceLocationCoroutine(private val dialog: MapsDialog) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        dialog.lastLocation?.let { dialog.updateLocationAddress(it.latitude, it.longitude) }
    }
}
