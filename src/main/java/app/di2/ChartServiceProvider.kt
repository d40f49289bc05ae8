package app.di2

import obtalia.ObtaLiaUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope as DefinitionScope

/**
 * ObtaLiaUseCase needs no dependencies; scope and params are not read.
 */
object ChartServiceProvider : Function2<DefinitionScope, DefinitionParameters, ObtaLiaUseCase> {
    override fun invoke(scope: DefinitionScope, params: DefinitionParameters): ObtaLiaUseCase {
        return ObtaLiaUseCase()
    }
}
