package app.di2

import addbank.CheckBankAccountUseCase
import kotlin.jvm.internal.Lambda

object CheckBankAccountUseCaseFactory : Lambda<Any>(2), Function2<xr.a_2, ur.a_2, Any> {

    /**
     * New CheckBankAccountUseCase per invoke; scope and parameters are unused.
     */
    override fun invoke(
        scope: xr.a_2,
        parameters: ur.a_2,
    ): CheckBankAccountUseCase = CheckBankAccountUseCase()
}
