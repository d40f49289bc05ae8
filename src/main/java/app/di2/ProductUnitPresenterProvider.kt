package app.di2

import app.productunit.ProductUnitPresenter
import app.productunit.ProductUnitPresenterImpl
import app.productunit.ProductUnitView
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** The unit sheet's presenter, over the view the sheet passes as its parameter. */
object ProductUnitPresenterProvider : Function2<Scope, DefinitionParameters, ProductUnitPresenter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProductUnitPresenter =
        ProductUnitPresenterImpl(parameters.component1<ProductUnitView>())
}
