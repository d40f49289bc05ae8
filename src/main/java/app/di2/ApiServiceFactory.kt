package app.di2

import app.api.service.CouponService as ApiClientHolder
import app.api.service.CouponApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Wraps the CouponApi from scope in a new ApiClientHolder.
 */
object ApiServiceFactory : Function2<Scope, DefinitionParameters, ApiClientHolder> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): ApiClientHolder = ApiClientHolder(scope.get(CouponApi::class, null, null))
}
