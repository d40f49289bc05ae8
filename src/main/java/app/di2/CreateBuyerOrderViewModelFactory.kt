package app.di2

import app.addons.CreateBuyerOrderViewModel
import kotlin.jvm.internal.Lambda

/**
 * Creates CreateBuyerOrderViewModel with no constructor arguments on each invoke.
 */
object CreateBuyerOrderViewModelFactory : Lambda<Any>(2), Function2<xr.a_2, ur.a_2, Any> {

    override fun invoke(
        scope: xr.a_2,
        parameters: ur.a_2,
    ): CreateBuyerOrderViewModel = CreateBuyerOrderViewModel()
}
