/*
 * Wraps the PinLockApi resolved from the scope, the type PinApiFactory generates through Retrofit,
 * in a new PinServiceImpl on every invoke.
 */
package app.di2

import app.api.service.PinLockApi
import app.api.service.PinServiceImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PinServiceFactory : Function2<Scope, DefinitionParameters, PinServiceImpl> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): PinServiceImpl = PinServiceImpl(scope.get(PinLockApi::class, null, null))
}
