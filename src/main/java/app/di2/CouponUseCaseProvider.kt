/*
 * Koin definition function that returns a new CouponUseCase each time it is invoked.
 */
package app.di2

import coupons.CouponUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * CouponUseCase resolves its own dependencies.
 */
object CouponUseCaseProvider : Function2<Scope, DefinitionParameters, CouponUseCase> {
    /**
     * Neither the scope nor the definition parameters are read.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CouponUseCase =
        CouponUseCase()
}
