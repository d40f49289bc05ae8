/*
 * Koin definition function that gives StoreSession the Android Context registered in Koin.
 */
package app.di2

import android.content.Context
import app.callbacks.StoreSession
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The session kept in the app's SharedPreferences.
 */
object StoreSessionProvider : Function2<Scope, DefinitionParameters, StoreSession> {
    /**
     * Resolution fails when no unqualified Context definition has been registered.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): StoreSession =
        StoreSession(scope.get(Context::class, null, null))
}
