package viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

/** The liveness SDK screens' view model, shared by their screens through StoreOwner. */
class LivenessViewModel : ViewModel() {
    /** The terms page shows fixed texts: it has no state to observe. */
    fun bind(owner: LifecycleOwner) = Unit
}
