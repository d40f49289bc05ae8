package app.di2

import obtalia.ObtaLiaUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * ObtaLiaUseCase needs no dependencies; scope and params are not read.
 */
object ChartServiceProvider : Function2<Scope, DefinitionParameters, ObtaLiaUseCase> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ObtaLiaUseCase {
        return ObtaLiaUseCase()
    }
}
