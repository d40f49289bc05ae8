/*
 * Koin definition function that constructs an OrderUseCase without taking anything from the scope.
 */
package app.di2

import app.orders.OrderUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * OrderUseCase resolves its own dependencies.
 */
object OrderUseCaseProvider : Function2<Scope, DefinitionParameters, OrderUseCase> {
    /**
     * The definition parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OrderUseCase =
        OrderUseCase()
}
