/*
 * Koin definition function that constructs a DeliveryUseCase with no constructor arguments.
 */
package app.di2

import app.delivery.DeliveryUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * DeliveryUseCase resolves its own dependencies.
 */
object DeliveryUseCaseProvider : Function2<Scope, DefinitionParameters, DeliveryUseCase> {
    /**
     * Neither the scope nor the parameters are read.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeliveryUseCase =
        DeliveryUseCase()
}
