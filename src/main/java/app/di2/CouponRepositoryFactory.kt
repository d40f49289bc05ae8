/*
 * Each invoke makes a fresh CouponRepository by resolving CouponService from the scope with no
 * qualifier or parameters; get throws if none resolves, so no repository is built.
 */
package app.di2

import app.api.service.CouponService
import app.repository.CouponRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a CouponRepository over the CouponService, which itself wraps CouponApi.
 */
object CouponRepositoryFactory : Function2<Scope, DefinitionParameters, CouponRepository> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): CouponRepository = CouponRepository(
        scope.get(CouponService::class, null, null)
    )
}
