package app.di2

import app.productcategory.CategoryAnalytics
import app.productcategory.ProductCategoryPresenter
import app.productcategory.ProductCategoryView
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** The category sheet's presenter (its CategoryAnalytics), over the view the sheet passes as its parameter. */
internal object CategoryAnalyticsFactory : Function2<Scope, DefinitionParameters, CategoryAnalytics> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CategoryAnalytics =
        ProductCategoryPresenter(parameters.component1<ProductCategoryView>())
}
