/*
 * Koin definition that resolves the Android Context from scope and wraps it in a new GsonHandler.
 * The Context must be registered, as the error message says, through androidContext() in the Koin
 * setup.
 */
package app.di2

import android.content.Context
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.seldeno.android.utils.GsonHandler
import org.koin.android.error.MissingAndroidContextException

object GsonHandlerProvider : Function2<Scope, DefinitionParameters, GsonHandler> {
    override fun invoke(scope: Scope, params: DefinitionParameters): GsonHandler {
        // Any exception from the Context lookup, not only a missing binding, is rethrown as
        // MissingAndroidContextException.
        val context: Context = try {
            scope.get(Context::class, null, null)
        } catch (e: Exception) {
            throw MissingAndroidContextException("Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration.")
        }
        // This line is reached only with a Context in hand, because the lookup above either
        // returns one or throws.
        return GsonHandler(context)
    }
}
