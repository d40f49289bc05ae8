/*
 * Builds a new PinRepository per invoke over a PinServiceImpl resolved by that concrete class,
 * which is the type PinServiceFactory in this package produces.
 */
package app.di2

import app.api.service.PinServiceImpl
import app.repository.PinRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PinRepositoryFactory : Function2<Scope, DefinitionParameters, PinRepository> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): PinRepository = PinRepository(scope.get(PinServiceImpl::class, null, null))
}
