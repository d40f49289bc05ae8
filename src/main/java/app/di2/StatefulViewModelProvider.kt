package app.di2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope as DefinitionScope
import pinlock.CreatePinLockViewModel

/**
 * Returns a fresh CreatePinLockViewModel per invocation, with no scope lookups.
 */
object StatefulViewModelProvider : Function2<DefinitionScope, DefinitionParameters, CreatePinLockViewModel> {
    override fun invoke(scope: DefinitionScope, params: DefinitionParameters): CreatePinLockViewModel {
        return CreatePinLockViewModel()
    }
}
