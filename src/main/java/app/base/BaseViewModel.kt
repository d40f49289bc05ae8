/*
 * Base ViewModel that gathers Rx subscriptions in one CompositeDisposable, cleared in onCleared,
 * and exposes a mutable errorMessage LiveData.
 */
package app.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

abstract class BaseViewModel: ViewModel() {

        val disposables = CompositeDisposable()
        var errorMessage = MutableLiveData<String>()

        init {
            MutableLiveData<Any>()
        }

        override fun onCleared() {
            super.onCleared()
            disposables.clear()
        }
    }
