/*
 * Creates a CheckBankAccountUseCase with its no-argument constructor each time it is invoked, and
 * nothing is resolved from the scope.
 */
package app.di2

import addbank.CheckBankAccountUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CheckBankAccountUseCaseFactory : Function2<Scope, DefinitionParameters, CheckBankAccountUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): CheckBankAccountUseCase = CheckBankAccountUseCase()
}
