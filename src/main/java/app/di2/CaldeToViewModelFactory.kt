/*
 * Each invoke yields a new view model, and the repository comes from an unqualified scope lookup,
 * so the scope's default StoreRepository definition decides which instance it receives.
 */
package app.di2

import app.repository.StoreRepository
import app.caldeto.StoreViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds caldeto.StoreViewModel around a StoreRepository, unlike the store package's one.
 */
object CaldeToViewModelFactory : Function2<Scope, DefinitionParameters, StoreViewModel> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): StoreViewModel = StoreViewModel(
        scope.get(StoreRepository::class, null, null)
    )
}
