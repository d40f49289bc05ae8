/*
 * On the first resume, it shows a timed onboarding dialog for a HomeFragment. A boolean in the
 * view model's storeSession under onboardingKey records that it has been seen. invoke reads the
 * flag, may show the dialog, and then always writes the flag as true.
 */
package com.seldeno.android.ui.home

import account.DialogFactory
import app.analytics.AnalyticsTracker2
import android.app.Dialog
import com.tokoko.and.R
import app.home.DialogDismissTask
import java.util.Timer
import app.click.WindowColorUtil

class HomeOnResumeOnboardingLambda(private val fragment: HomeFragment) {
    // Shows the onboarding dialog on first run, then marks it as seen
    operator fun invoke(): Any {
        val storeSession = fragment.homeViewModel.storeSession
        if (storeSession.getBoolean(storeSession.onboardingKey, false)) {
            // The flag is already true, so this rewrite changes nothing.
            dismiss()
        } else {
            showOnboarding()
            dismiss()
        }
        return Unit
    }

    private fun showOnboarding() {
        var dialog: Dialog? = null
        AnalyticsTracker2.instance.logSimpleEvent("onboarding_exp_apr7_exit")
        val context = fragment.context
        if (context != null) {
            // If the fragment has no context, the dialog stays null. The timer is still scheduled
            // and receives the null dialog.
            val createdDialog = DialogFactory.createDialog(context, 1)
            dialog = createdDialog
            val window = createdDialog.window
            if (window != null) {
                WindowColorUtil.setWindowBackgroundColor(0, window)
            }

            createdDialog.setContentView(R.layout.dialog_rounded_add_product_image_layout)
            createdDialog.show()
        }
        val timer = Timer()
        // DialogDismissTask first runs after 4700 ms and then every 4700 ms. It is handed the
        // timer itself along with the dialog.
        timer.schedule(
            DialogDismissTask(fragment, dialog, timer), 4700, 4700
        )
    }

    private fun dismiss() {
        val storeSession = fragment.homeViewModel.storeSession
        storeSession.put(storeSession.onboardingKey, true)
    }
}
