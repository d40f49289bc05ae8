/*
 * Click callback for a dialog. It dismisses the dialog, logs the create-store tap event with
 * source_screen set to product_page, and opens CreateStoreV2Activity from the fragment's activity.
 */
package app.addons

import app.analytics.AnalyticsTracker2
import android.app.Dialog
import android.content.Intent
import com.seldeno.android.create_store.CreateStoreV2Activity
import logging.Logger
import org.json.JSONException

class CreateStoreClickHandler(
    private val fragment: CreateBuyerOrderFragment
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?): Unit {
        // The argument must be a Dialog, or the cast throws ClassCastException here.
        val dialog = value as Dialog
        dialog.dismiss()
        val params = AnalyticsTracker2.EventParams()
        try {
            params.put("source_screen", "product_page")
        } catch (e: JSONException) {
            Logger.logException(e)
        }
        AnalyticsTracker2.instance.logEvent("onboarding_exp_apr7_tap_create_store", params)
        // If the fragment has no activity, navigation is skipped, but the event has already been
        // logged.
        val activity = fragment.activity
        if (activity != null) {
            val intent = Intent(
                fragment.context,
                CreateStoreV2Activity::class.java
            )
            activity.startActivity(intent)
        }
    }
}
