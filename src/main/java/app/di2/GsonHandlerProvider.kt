package app.di2

import android.content.Context
import app.di.DefinitionParameters
import app.di.DefinitionScope
import com.seldeno.android.utils.GsonHandler
import exception.MissingContextException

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
