/*
 * Function object that opens the application's private "siq_session" SharedPreferences on each
 * call; SessionStore uses it as a lazy initializer.
 */
package app.session

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

class SessionPrefsProvider(private val application: Application) : () -> SharedPreferences? {
    override fun invoke(): SharedPreferences? {
        return application
            .getSharedPreferences(
                "siq_session",
                Context.MODE_PRIVATE
            )
    }
}
