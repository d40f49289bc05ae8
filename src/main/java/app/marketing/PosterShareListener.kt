/*
 * Records an analytics event when the user picks a share target for a poster. The event carries
 * the chosen app, a template id built from posterId, and the text currently in the owner
 * fragment's title, description and closing fields.
 */
package app.marketing

import app.analytics.AnalyticsTracker2
import logging.Logger
import app.share.BitmapShareSheet
import org.json.JSONException

class PosterShareListener(
    private  val posterId: Int,
    private val owner: MarketingPosterFragment
) : BitmapShareSheet.OptionListener {
    override fun onOptionSelected(shareOption: String) {
        // For example, posterId 3 gives "poster_3".
        val templateId = "poster_${posterId}"
        // Throws if the fragment's binding is null when an option is selected.
        val uiData = owner.binding!!
        val title = uiData.title.text.toString()
        val description = uiData.description.text.toString()
        val closing = uiData.closing.text.toString()
        val eventParams = AnalyticsTracker2.EventParams()
        // If any put throws, the error is logged and the event is still sent with the keys added
        // before the failure.
        try {
            eventParams.put("app_to_share", shareOption)
            eventParams.put("template_id", templateId)
            eventParams.put("title", title)
            eventParams.put("description", description)
            eventParams.put("closing", closing)
        } catch (e: JSONException) {
            Logger.logException(e)
        }
        AnalyticsTracker2.instance.logEvent("marketing_poster_tap_share", eventParams)
    }
}
