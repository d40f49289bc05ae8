/*
 * Builds a new CreateBuyerOrderRepository per invoke over the CreateBuyerOrderService from the
 * scope; CatalogueApiFactory in this package constructs that service type from a ShipperOrderApi.
 */
package app.di2

import app.api.service.CreateBuyerOrderService
import app.repository.CreateBuyerOrderRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CreateBuyerOrderRepositoryFactory : Function2<Scope, DefinitionParameters, CreateBuyerOrderRepository> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): CreateBuyerOrderRepository = CreateBuyerOrderRepository(
        scope.get(CreateBuyerOrderService::class, null, null)
    )
}
