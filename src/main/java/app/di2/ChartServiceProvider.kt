package app.di2

import obtalia.ObtaLiaUseCase
import app.di.DefinitionParameters
import app.di.DefinitionScope

/**
 * ObtaLiaUseCase needs no dependencies; scope and params are not read.
 */
object ChartServiceProvider : Function2<DefinitionScope, DefinitionParameters, ObtaLiaUseCase> {
    override fun invoke(scope: DefinitionScope, params: DefinitionParameters): ObtaLiaUseCase {
        return ObtaLiaUseCase()
    }
}
