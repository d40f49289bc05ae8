/*
 * Finishes store creation after categories are chosen.
 */
package app.category.select

import android.content.Intent
import android.view.View
import app.analytics.AnalyticsTracker2
import com.github.razir.progressbutton.hideProgress
import com.tokoko.and.R
import com.seldeno.android.create_store.InvoiceOnBoardingStepsActivity
import com.seldeno.android.ui.bussiness_category.SelectBusinessCategoryActivity
import tracking.EventTracker

/**
 * Suspends until createStore returns. On failure it hides the overlay and restores the go_on
 * button label, and the user stays on this screen. On success it records the user's identity and a
 * store_created event, then opens the invoice onboarding steps as a new task.
 */
suspend fun saveCategoryCoroutine(activity: SelectBusinessCategoryActivity) {
    val result = activity.createStoreViewModel().createStore(activity.experiment)
    if (!result) {
        activity.overlayBinding.progressOverlay.visibility = View.GONE
        activity.binding.btnSaveCategory.hideProgress(R.string.go_on)
        return
    }
    // On success the progress is hidden with a null label.
    activity.binding.btnSaveCategory.hideProgress(null)

    AnalyticsTracker2.instance.setUserIdentity(activity.checkoutViewModel().getUserId())

    EventTracker.apply {
        // Any store field that is missing is sent as an empty string.
        identify(
            activity.checkoutViewModel().getStoreModel()?.userId ?: "",
            mapOf(
                "name" to (activity.checkoutViewModel().getStoreModel()?.storeName ?: ""),
                "phone" to (activity.checkoutViewModel().getStoreModel()?.phone ?: "")
            )
        )
        logEvent(
            "store_created",
            activity.checkoutViewModel().getStoreModel()?.userId ?: "",
            properties = mapOf(
                "new_user_onboard_v2" to true,
                "joined_date" to System.currentTimeMillis()
            )
        )
    }

    activity.overlayBinding.progressOverlay.visibility = View.GONE

    // NEW_TASK together with CLEAR_TASK clears the current task before the next screen starts, so
    // Back cannot return to category selection.
    activity.startActivity(
        Intent(activity, InvoiceOnBoardingStepsActivity::class.java).also { intent ->
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    )
    activity.finish()
}
