package factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Creates the liveness SDK screens' view models (each has a no-argument constructor). */
class StoreOwner : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.getDeclaredConstructor().newInstance()
}
