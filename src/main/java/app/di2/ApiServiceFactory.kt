package app.di2

import app.api.service.CouponService
import app.api.service.CouponApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Wraps the CouponApi from scope in a new CouponService.
 */
object ApiServiceFactory : Function2<Scope, DefinitionParameters, CouponService> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): CouponService = CouponService(scope.get(CouponApi::class, null, null))
}
