/*
 * Each invocation hides the llError layout held in the binding of the CreateInvoiceActivity passed
 * in.
 */
package app.invoice.callbacks

import com.seldeno.android.ui.invoice.ui.CreateInvoiceActivity
import com.seldeno.android.utils.gone
import kotlin.jvm.functions.Function0

class HideErrorLayoutH(private val activity: CreateInvoiceActivity): Function0<Unit> {

    override fun invoke()
    {
        activity.binding.llError.gone()
    }

}
