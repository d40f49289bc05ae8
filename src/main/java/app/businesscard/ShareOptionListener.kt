/*
 * Logs an analytics event when a share option is picked for a business card, tagged with the
 * chosen option and the UID of the card at the stored position.
 */
package app.businesscard

import app.analytics.AnalyticsTracker2
import app.share.BitmapShareSheet
import org.json.JSONException

class ShareOptionListener(private val fragment: BusinessCardFragment, position: Int?): BitmapShareSheet.OptionListener {
    val position = position

    override fun onOptionSelected(shareOption: String) {
        val businessCards = fragment.businessCards
        // A null position falls back to the first card; an index past the list throws
        // IndexOutOfBoundsException.
        val analyticEventName = businessCards[position ?: 0].cardUID
        val eventParams = AnalyticsTracker2.EventParams()
        try {
            eventParams.put("app_to_share", shareOption)
            eventParams.put("template_id", analyticEventName)
        } catch (e: JSONException) {
            // the event is still sent without the failed params
        }
        AnalyticsTracker2.instance.logEvent("marketing_business_card_tap_share", eventParams)
    }

}
