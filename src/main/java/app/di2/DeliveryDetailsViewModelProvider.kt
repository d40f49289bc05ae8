/*
 * Koin definition function that creates a DeliveryDetailsViewModel wired to the ShippersRepository
 * resolved from the calling scope.
 */
package app.di2

import app.delivery.DeliveryDetailsViewModel
import app.delivery.ShippersRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * A new DeliveryDetailsViewModel on the ShippersRepository single.
 */
object DeliveryDetailsViewModelProvider : Function2<Scope, DefinitionParameters, DeliveryDetailsViewModel> {
    /**
     * The repository is looked up by type with no qualifier, so a missing definition makes this
     * call throw.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeliveryDetailsViewModel =
        DeliveryDetailsViewModel(scope.get(ShippersRepository::class, null, null))
}
