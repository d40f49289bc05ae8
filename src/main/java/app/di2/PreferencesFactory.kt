package app.di2

import android.content.Context
import kotlin.jvm.internal.Lambda
import app.preferences.PreferencesContract
import app.preferences.SharedPreferencesContract

object PreferencesFactory : Lambda<Any>(2), Function2<xr.a_2, ur.a_2, Any> {

    override fun invoke(
        scope: xr.a_2,
        parameters: ur.a_2,
    ): PreferencesContract {
        // Only the first call's context is used; later calls return the stored wrapper unchanged.
        val context: Context = scope.a(Context::class, null, null)

        // The preferences wrapper is created once and then shared.
        if (SharedPreferencesContract.instance == null) {
            // MODE_PRIVATE keeps the preferences file readable by this app only.
            SharedPreferencesContract.instance = SharedPreferencesContract(
                context.getSharedPreferences("TokokoPreferences", Context.MODE_PRIVATE)
            )
        }
        return SharedPreferencesContract.instance as PreferencesContract
    }
}
