/*
 * Logs an analytics event when the cancel-order confirmation is declined, then dismisses the
 * dialog.
 */
package app.orders

import android.app.Dialog
import app.analytics.AnalyticsTracker2

internal object CancelDismissListener : (Dialog) -> Unit {

    override fun invoke(dialog: Dialog) {
        AnalyticsTracker2.instance.logSimpleEvent("cancel_order_confirmation_cancel")
        dialog.dismiss()
    }
}
