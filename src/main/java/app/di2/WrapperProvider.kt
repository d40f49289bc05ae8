package app.di2

import app.preferences.Clearable
import app.preferences.UnitCatalog
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** The Clearable that the account screens wipe at logout: the unit catalog over the app's preferences. */
val WrapperProvider: Function2<Scope, DefinitionParameters, Clearable> = { scope, _ ->
    UnitCatalog(scope.get())
}
