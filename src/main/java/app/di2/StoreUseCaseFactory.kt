package app.di2

import app.home.StoreUseCase
import kotlin.jvm.internal.Lambda

/**
 * Creates app.home.StoreUseCase with no dependencies, a fresh instance per call.
 */
object StoreUseCaseFactory : Lambda<Any>(2), Function2<xr.a_2, ur.a_2, Any> {

    override fun invoke(
        scope: xr.a_2,
        parameters: ur.a_2,
    ): StoreUseCase = StoreUseCase()
}
