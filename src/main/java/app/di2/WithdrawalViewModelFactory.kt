package app.di2

import kotlin.jvm.internal.Lambda
import app.withdrawal.WithdrawalViewModel

/**
 * Constructs WithdrawalViewModel with no arguments; both invoke parameters are unused.
 */
object WithdrawalViewModelFactory : Lambda<Any>(2), Function2<xr.a_2, ur.a_2, Any> {

    override fun invoke(
        scope: xr.a_2,
        parameters: ur.a_2,
    ): WithdrawalViewModel = WithdrawalViewModel()
}
