/*
 * Koin definition function that gives OrderAwbPresenter the unqualified OrderRepository from the
 * requesting scope.
 */
package app.di2

import app.repository.OrderRepository
import changeorderawb.OrderAwbPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** A fresh OrderAwbPresenter over the OrderRepository that scope holds. */
object OrderAwbPresenterFactory : Function2<Scope, DefinitionParameters, OrderAwbPresenter> {
    /**
     * Koin throws if no OrderRepository definition can be reached, and the parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OrderAwbPresenter =
        OrderAwbPresenter(scope.get(OrderRepository::class, null, null))
}
