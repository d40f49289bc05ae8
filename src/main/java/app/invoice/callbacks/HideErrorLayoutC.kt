/*
 * Invoking this callback hides llError in the CreateInvoiceActivity binding; it takes no arguments
 * and returns nothing.
 */
package app.invoice.callbacks

import com.seldeno.android.ui.invoice.ui.CreateInvoiceActivity
import com.seldeno.android.utils.gone
import kotlin.jvm.functions.Function0

class HideErrorLayoutC(private val activity: CreateInvoiceActivity): Function0<Unit> {

    override fun invoke()
    {
        activity.binding.llError.gone()
    }

}
