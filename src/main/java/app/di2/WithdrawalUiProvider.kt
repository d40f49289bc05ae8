/*
 * Koin definition that returns a WithdrawalUseCase constructed with no arguments; the scope and
 * parameters are not read.
 */
package app.di2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.seldeno.android.ui.withdrawal.ui.WithdrawalUseCase

object WithdrawalUiProvider : Function2<Scope, DefinitionParameters, WithdrawalUseCase> {
    override fun invoke(scope: Scope, params: DefinitionParameters): WithdrawalUseCase {
        return WithdrawalUseCase()
    }
}
