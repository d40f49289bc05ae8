package app.di2

import app.customer.AddCustomerViewModel
import kotlin.jvm.internal.Lambda

/**
 * AddCustomerViewModel takes no arguments; every invoke returns a new instance.
 */
object AddCustomerViewModelFactory : Lambda<Any>(2), Function2<xr.a_2, ur.a_2, Any> {

    override fun invoke(
        scope: xr.a_2,
        parameters: ur.a_2,
    ): AddCustomerViewModel = AddCustomerViewModel()
}
