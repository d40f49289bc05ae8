/*
 * A clickable text span that opens a fixed privacy-policy page in a Custom Tab with the app's
 * primary color as the toolbar color. If that fails it tries any app that can view the link, and
 * if that fails too it shows a toast. It also draws the link text in the primary color with no
 * underline.
 */
package app.kyc

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.garlazo.lib.webview.kyc.VideoKycPreviewActivity
import com.tokoko.and.R

class PrivacyPolicySpan(
    private val activity: VideoKycPreviewActivity
) : ClickableSpan() {
    override fun onClick(widget: View) {
        val context: Context = activity
        val url = "https://company.example/kebijakan-privacy-kyc/"
        val customTabsIntent = CustomTabsIntent.Builder()
            .setUrlBarHidingEnabled(true)
            .setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary))
            .build()
        // The two nested catches make a three-step fallback, so a tap never ends in an uncaught
        // ActivityNotFoundException.
        try {
            customTabsIntent.launchUrl(context, Uri.parse(url))
        } catch (e: ActivityNotFoundException) {
            // No custom tabs provider: fall back to a plain browser intent
            val uri = Uri.parse(url)
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(context, R.string.lib_browser_app_not_found, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The super call applies the default link styling first; the two lines after it then replace
     * the underline and the color.
     */
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
        ds.color = ContextCompat.getColor(activity, R.color.colorPrimary)
    }
}
