/*
 * Cancel handler for the delete-product dialog: logs the cancellation event, then dismisses the
 * dialog.
 */
package app.product

import android.app.Dialog
import app.analytics.AnalyticsTracker2

object DeleteCancelClickListener : (Dialog) -> Unit {
    override operator fun invoke(dialog: Dialog) {
        AnalyticsTracker2.instance.logSimpleEvent("delete_product_confirmation_cancel")
        dialog.dismiss()
    }
}
