/*
 * Returns one process-wide PreferencesContract backed by private-mode SharedPreferences, which is
 * created lazily on the first invoke from the Context resolved through the scope.
 */
package app.di2

import android.content.Context
import app.preferences.PreferencesContract
import app.preferences.SharedPreferencesContract
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PreferencesFactory : Function2<Scope, DefinitionParameters, PreferencesContract> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): PreferencesContract {
        val context: Context = scope.get(Context::class, null, null)

        // The preferences wrapper is created once and then shared.
        if (SharedPreferencesContract.instance == null) {
            // Only the Context from the first invoke is used, because the wrapper is built once
            // and stored.
            SharedPreferencesContract.instance = SharedPreferencesContract(
                context.getSharedPreferences("TokokoPreferences", Context.MODE_PRIVATE)
            )
        }
        // Every later invoke returns that same stored object, cast to the interface.
        return SharedPreferencesContract.instance as PreferencesContract
    }
}
