/*
 * Koin definition that resolves the unqualified VerifyUserRepository and passes it to a new
 * ValidatePinLockViewModel; resolution fails if no such repository is registered.
 */
package app.di2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import pinlock.ValidatePinLockViewModel
import app.pinlock.VerifyUserRepository

object ViewModelWithRepositoryProvider : Function2<Scope, DefinitionParameters, ValidatePinLockViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ValidatePinLockViewModel {
        val repository: VerifyUserRepository = scope.get(VerifyUserRepository::class, null, null)
        return ValidatePinLockViewModel(repository)
    }
}
