package app.di2

import kotlin.jvm.internal.Lambda
import store.StoreViewModel

/**
 * Builds store.StoreViewModel, not the caldeto class of the same name.
 */
object CartViewModelFactory : Lambda<Any>(2), Function2<xr.a_2, ur.a_2, Any> {

    override fun invoke(
        scope: xr.a_2,
        parameters: ur.a_2,
    ): StoreViewModel = StoreViewModel()
}
