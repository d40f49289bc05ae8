/*
 * Handles clicks on the top landing page: action 0 goes back, and any other action logs an
 * activation analytics event, opens the term-of-payment screen and finishes the current activity.
 */
package ellavel

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.analytics.AnalyticsTracker2
import com.seldeno.android.ui.term_payment.TermOfPaymentActivity
import com.seldeno.android.ui.term_payment.TopLandingPageFragment
import logging.Logger
import org.json.JSONException

class TopLandingPageClickListener(
    private val fragment: TopLandingPageFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {

        when (action) {

            // when user push back button of top landing page
            0 -> {
                fragment.requireActivity().onBackPressed()
            }

            // when user presses the activate button, track the click and navigate user to the term of payment screen
            else -> {
                // Reported as "NO" when the store manager says activation happened before,
                // otherwise as "Yes".
                val isFirstTimeActivation =
                    if (fragment.storeMangr.wasActivatedBefore()) "NO" else "Yes"
                val properties = AnalyticsTracker2.EventParams()
                // A failed put is only logged; the event is still sent, possibly without the
                // property.
                try {
                    properties.put("is_first_time_activation", isFirstTimeActivation)
                } catch (e: JSONException) {
                    Logger.error(e)
                }
                AnalyticsTracker2.instance.logEvent(
                    "top_landing_page_activate_clicked",
                    properties
                )

                val activity = fragment.activity as AppCompatActivity
                fragment.startActivity(
                    Intent(
                        activity,
                        TermOfPaymentActivity::class.java
                    )
                )

                // Finishing after starting the new activity removes the landing page, so going
                // back from the payment screen does not return here.
                fragment.requireActivity().finish()
            }
        }
    }
}
