/*
 * Backs PreferencesContract with SharedPreferences; clear erases every key, and apply writes the
 * change asynchronously.
 */
package app.preferences

import android.content.SharedPreferences

class SharedPreferencesContract(
    private val preferences: SharedPreferences,
) : PreferencesContract {

    override fun clear() {
        preferences.edit().clear().apply()
    }

    companion object {
        var instance: PreferencesContract? = null
    }
}
