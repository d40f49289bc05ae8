/*
 * A function object that, on each call, returns the given activity's current ViewModelStore.
 */
package id.lanvira.privypass_liveness.feature

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class CameraViewModelStoreProvider(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
