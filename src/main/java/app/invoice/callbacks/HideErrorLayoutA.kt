/*
 * No-argument callback that hides the llError view in its CreateInvoiceActivity's binding each
 * time it is invoked.
 */
package app.invoice.callbacks

import com.seldeno.android.ui.invoice.ui.CreateInvoiceActivity
import com.seldeno.android.utils.gone
import kotlin.jvm.functions.Function0

class HideErrorLayoutA(private val activity: CreateInvoiceActivity): Function0<Unit> {

    override fun invoke()
    {
        activity.binding.llError.gone()
    }

}
