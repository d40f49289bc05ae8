/*
 * Acts as a dialog callback that closes the dialog, logs a create-store tap tagged with the
 * categories page as its source, and then opens CreateStoreV2Activity.
 */
package app.categories.edit

import app.analytics.AnalyticsTracker2
import android.app.Dialog
import android.content.Intent
import com.seldeno.android.create_store.CreateStoreV2Activity
import logging.Logger
import org.json.JSONException

class CreateStoreClickHandler(private val fragment: CategoriesFragment) : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
        val categoriesPageRefer = AnalyticsTracker2.EventParams()
        // If adding the parameter fails, the error is logged and the event is still sent, without
        // the source.
        try {
            categoriesPageRefer.put("source_screen", "categories_page")
        } catch (e: JSONException) {
            Logger.error(e)
        }
        AnalyticsTracker2.instance.logEvent("onboarding_exp_apr7_tap_create_store", categoriesPageRefer)

        fragment.activity?.startActivity(Intent(fragment.context, CreateStoreV2Activity::class.java))
    }
}
