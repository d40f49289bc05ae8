package app.di2

import kotlin.jvm.internal.Lambda
import app.onboarding.SupplierWebViewModel

/**
 * SupplierWebViewModel takes no dependencies; each invoke returns a new instance.
 */
object SupplierWebViewModelFactory : Lambda<Any>(2), Function2<xr.a_2, ur.a_2, Any> {

    override fun invoke(
        scope: xr.a_2,
        parameters: ur.a_2,
    ): SupplierWebViewModel = SupplierWebViewModel()
}
