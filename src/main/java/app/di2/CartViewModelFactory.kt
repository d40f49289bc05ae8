package app.di2

import app.store.StoreViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds store.StoreViewModel, not the caldeto class of the same name.
 */
object CartViewModelFactory : Function2<Scope, DefinitionParameters, StoreViewModel> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): StoreViewModel = StoreViewModel()
}
