/*
 * Preference store abstraction; SharedPreferencesContract implements clear by erasing every key.
 */
package app.preferences

interface PreferencesContract {

    fun clear()
}
