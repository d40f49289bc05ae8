package storage

import android.content.Context

/** The app's local preferences file, emptied on a forced logout. */
class LocalStorage(context: Context?) {
    private val preferences = context?.getSharedPreferences("TokokoPreferences", Context.MODE_PRIVATE)

    fun clear() {
        preferences?.edit()?.clear()?.apply()
    }

    companion object {
        @JvmField
        var instance: LocalStorage? = null
    }
}
