package app.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

abstract class BaseViewModel: ViewModel() {

        val disposables = bn.a_2()
        /**
         * A var, so observers keep the LiveData instance they subscribed to.
         */
        var errorMessage = MutableLiveData<String>()

        init {
            MutableLiveData<Any>()
        }

        override fun onCleared() {
            super.onCleared()
            disposables.a()
        }
    }
