/*
 * Wraps the ShipperOrderApi resolved from the scope in a new CreateBuyerOrderService on each
 * invoke; if that lookup fails, get throws before construction.
 */
package app.di2

import app.api.service.CreateBuyerOrderService
import app.api.service.ShipperOrderApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CatalogueApiFactory : Function2<Scope, DefinitionParameters, CreateBuyerOrderService> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): CreateBuyerOrderService = CreateBuyerOrderService(
        scope.get(ShipperOrderApi::class, null, null)
    )
}
