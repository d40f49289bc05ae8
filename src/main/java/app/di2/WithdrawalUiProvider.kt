package app.di2

import app.di.DefinitionParameters
import app.di.DefinitionScope
import com.seldeno.android.ui.withdrawal.ui.WithdrawalUseCase

/**
 * Creates WithdrawalUseCase with no arguments; definition parameters are not read.
 */
object WithdrawalUiProvider : Function2<DefinitionScope, DefinitionParameters, WithdrawalUseCase> {
    override fun invoke(scope: DefinitionScope, params: DefinitionParameters): WithdrawalUseCase {
        return WithdrawalUseCase()
    }
}
