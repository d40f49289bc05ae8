/*
 * Koin definition that returns a CreatePinLockViewModel constructed without arguments; the scope
 * and parameters are not consulted.
 */
package app.di2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import pinlock.CreatePinLockViewModel

object StatefulViewModelProvider : Function2<Scope, DefinitionParameters, CreatePinLockViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): CreatePinLockViewModel {
        return CreatePinLockViewModel()
    }
}
