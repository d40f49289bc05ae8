package app.di2

import app.repository.StoreRepository
import app.storelink.LinkValidator
import app.storelink.StoreLinkPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The store link sheet's validator: the sheet hands itself in (parametersOf(this)) as the view
 * that hears the results.
 */
object LinkValidatorFactory : Function2<Scope, DefinitionParameters, LinkValidator> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LinkValidator =
        StoreLinkPresenter(parameters.get(0), scope.get(StoreRepository::class, null, null))
}
