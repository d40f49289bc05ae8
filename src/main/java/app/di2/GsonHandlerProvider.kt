package app.di2

import android.content.Context
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope as DefinitionScope
import com.seldeno.android.utils.GsonHandler
import org.koin.android.error.MissingAndroidContextException as MissingContextException

object GsonHandlerProvider : Function2<DefinitionScope, DefinitionParameters, GsonHandler> {
    override fun invoke(scope: DefinitionScope, params: DefinitionParameters): GsonHandler {
        // Any exception from the Context lookup, not only a missing binding, is rethrown as
        // MissingContextException.
        val context: Context = try {
            scope.get(Context::class, null, null)
        } catch (e: Exception) {
            throw MissingContextException("Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration.")
        }
        return GsonHandler(context)
    }
}
