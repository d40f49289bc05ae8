/*
 * Handles a dialog action by dismissing the dialog, logging an analytics event that records the
 * product page as the source screen, and then opening the store-creation activity.
 */
package app.product

import android.app.Dialog
import android.content.Intent
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsTracker2
import logging.Logger
import com.seldeno.android.create_store.CreateStoreV2Activity
import org.json.JSONException

class CreateStoreDialogAction(private val fragment: Fragment) : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
        val properties = AnalyticsTracker2.EventParams().apply {
            try {
                put("source_screen", "product_page")
            } catch (e: JSONException) {
                Logger.error(e)
            }
        }
        AnalyticsTracker2.instance.logEvent("onboarding_exp_apr7_tap_create_store", properties)
        // Navigation is skipped when the fragment is no longer attached to an activity.
        fragment.activity?.let {
            val intent = Intent(fragment.context, CreateStoreV2Activity::class.java)
            it.startActivity(intent)
        }
    }
}
