/*
 * Opens the printer setup screen from the invoice activity for a result, using request code 2311
 * so the activity can tell which result came back.
 */
package app.invoice3

import android.content.Intent
import com.seldeno.android.ui.invoice.OrderInvoiceActivity
import com.seldeno.android.ui.print.PrinterSetupActivity

class OpenPrinterSetupAction(private val activity: OrderInvoiceActivity):()->Unit{
    override fun invoke() {
        activity.startActivityForResult(
            Intent(activity, PrinterSetupActivity::class.java),
            2311
        )
    }
}
