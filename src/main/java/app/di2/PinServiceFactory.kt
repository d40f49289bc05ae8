package app.di2

import api.PinApi
import app.api.service.PinServiceImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Wraps the PinApi from scope in a new PinServiceImpl.
 */
object PinServiceFactory : Function2<Scope, DefinitionParameters, PinServiceImpl> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): PinServiceImpl = PinServiceImpl(scope.get(PinApi::class, null, null))
}
