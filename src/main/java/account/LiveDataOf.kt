package account

import androidx.lifecycle.MutableLiveData

/** A MutableLiveData that starts with value: the typed form of LiveDataUtils.liveDataOf. */
fun <T> liveDataOf(value: T): MutableLiveData<T> = MutableLiveData(value)
