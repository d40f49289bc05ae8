/*
 * Logs an analytics event when an app is picked on the bitmap share sheet. Invoices opened from
 * the point of sale log a parameterised event naming the chosen app, and all other invoices log a
 * plain event.
 */
package app.invoice3

import app.analytics.AnalyticsTracker2
import app.share.BitmapShareSheet
import com.seldeno.android.ui.invoice.OrderInvoiceActivity
import logging.Logger
import org.json.JSONException

class ShareOptionListener(val activity: OrderInvoiceActivity): BitmapShareSheet.OptionListener {
    override fun onOptionSelected(shareOption: String) {
        // isFromPos is nullable, and null counts as not from the point of sale.
        if (activity.isFromPos == true) {
            val params = AnalyticsTracker2.EventParams()
            try {
                params.put("app_to_share", shareOption)
            } catch (e: JSONException) {
                Logger.logException(e)
            }
            AnalyticsTracker2.instance.logEvent("pos_invoice_tap_share", params)
        } else {
            AnalyticsTracker2.instance.logSimpleEvent("print_invoice_tap_share")
        }
    }
}
