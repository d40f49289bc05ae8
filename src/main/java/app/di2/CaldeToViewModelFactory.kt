package app.di2

import kotlin.jvm.internal.Lambda
import app.repository.StoreRepository
import caldeto.StoreViewModel

/**
 * Builds caldeto.StoreViewModel around a StoreRepository, unlike the store package's one.
 */
object CaldeToViewModelFactory : Lambda<Any>(2), Function2<xr.a_2, ur.a_2, Any> {

    override fun invoke(
        scope: xr.a_2,
        parameters: ur.a_2,
    ): StoreViewModel = StoreViewModel(
        scope.a(StoreRepository::class, null, null)
    )
}
