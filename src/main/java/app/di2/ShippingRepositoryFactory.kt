/*
 * Builds a new ShippersRepositoryImpl on each invoke directly over the RatesApi resolved from the
 * scope, with no qualifier or parameters.
 */
package app.di2

import app.api.service.RatesApi
import app.delivery.ShippersRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ShippingRepositoryFactory : Function2<Scope, DefinitionParameters, ShippersRepositoryImpl> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): ShippersRepositoryImpl = ShippersRepositoryImpl(scope.get(RatesApi::class, null, null))
}
