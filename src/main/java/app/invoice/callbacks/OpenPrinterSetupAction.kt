/*
 * Opens the printer setup screen from the invoice print activity for a result, so the activity's
 * result handling must check for the same code.
 */
package app.invoice.callbacks

import android.content.Intent
import com.seldeno.android.ui.invoice.ui.InvoicePrintActivity
import com.seldeno.android.ui.print.PrinterSetupActivity

class OpenPrinterSetupAction(val activity: InvoicePrintActivity) : () -> Unit {

    override fun invoke() {
        val intent = Intent(activity, PrinterSetupActivity::class.java)
        // Request code for the printer setup result
        activity.startActivityForResult(intent, 2311)
    }
}
