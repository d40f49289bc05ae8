/*
 * Builds a new WithdrawalViewModel with its no-argument constructor each time, independent of the
 * scope and the parameters.
 */
package app.di2

import app.withdrawal.WithdrawalViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object WithdrawalViewModelFactory : Function2<Scope, DefinitionParameters, WithdrawalViewModel> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): WithdrawalViewModel = WithdrawalViewModel()
}
