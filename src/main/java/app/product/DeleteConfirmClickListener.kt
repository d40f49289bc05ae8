/*
 * Confirm handler for the delete-product dialog: logs the confirmation with its source, asks the
 * fragment's view model to delete the fragment's product, then closes the bottom sheet rather than
 * the dialog.
 */
package app.product

import android.app.Dialog
import app.analytics.AnalyticsTracker2
import org.json.JSONException

class DeleteConfirmClickListener(private val fragment: DetailProductBottomSheet) : (Dialog) -> Unit {
    override operator fun invoke(dialog: Dialog) {
        val params = AnalyticsTracker2.EventParams()
        try {
            params.put("source", "product detail")
        } catch (e: JSONException) {
            // the event is still logged, just without the source
        }
        AnalyticsTracker2.instance.logEvent("delete_product_confirmation_ok", params)
        fragment.viewModel.deleteProduct(fragment.product, false)
        fragment.dismiss()
    }
}
