/*
 * Shares a captured image of the fragment's dim background view along with a store message, aiming
 * at one fixed messaging app first and falling back to a system chooser. The capture, the saved
 * file, the store data and the strings all come from the fragment, so invoke needs the fragment to
 * be attached. The PNG reaches the receiver as a FileProvider content URI with read permission
 * granted. If no file is saved, control goes to the fragment's shareStore instead.
 */
package app.createproduct

import android.app.TaskStackBuilder
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import app.analytics.AnalyticsTracker2
import logging.Logger
import com.tokoko.and.R
import com.seldeno.android.ui.HomeScreen

class ShareStoreImageCoroutine(private val fragment: OnBoardingShareProductFragment) {

    /**
     * Every exception is caught and logged here, so a failure at any step ends the share without
     * reaching the caller.
     */
    suspend operator fun invoke() {
        try {
            AnalyticsTracker2.instance.logSimpleEvent("onboarding_share_tap_share")
            // A null binding gives a null bitmap, and that null is still passed to
            // saveBitmapToFile.
            val bitmap = fragment.binding?.viewDimBackground?.let {
                fragment.captureViewAsBitmap(it)
            }
            val file = fragment.saveBitmapToFile(bitmap)
            val appLinkMessage = fragment.resources.getString(R.string.store_share_message)
            // If the store model or one of its fields is null, the placeholder becomes an empty
            // string rather than staying as the literal token.
            var productAppMessage = appLinkMessage.replace("{storeName}", fragment.storeViewModel.getStoreModel()?.storeName ?: "")
            productAppMessage = productAppMessage.replace("{storelink}", fragment.storeViewModel.getStoreModel()?.storeLink ?: "")
            productAppMessage = productAppMessage.replace("{storebaseurl}", fragment.resources.getString(R.string.base_domain))
            val whatsAppIntent = Intent(android.content.Intent.ACTION_SEND).apply {
                // This lets the receiving app read the content URI without the file being made
                // public.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            var uri: Uri? = null
            if (file != null) {
                uri = FileProvider.getUriForFile(
                    fragment.requireContext(),
                    "com.tokoko.and.provider",
                    file
                )
            }
            if (uri == null) {
                fragment.shareStore()
                return
            }
            whatsAppIntent.type = "image/png"
            whatsAppIntent.putExtra(Intent.EXTRA_STREAM, uri)
            whatsAppIntent.putExtra(Intent.EXTRA_TEXT, productAppMessage)
            whatsAppIntent.setPackage("com.whatsapp")
            if (whatsAppIntent.resolveActivity(fragment.requireActivity().packageManager) !=
                null
            ) {
                // HomeScreen sits beneath the share target in the new back stack, so Back from the
                // target lands there; the current activity is then finished.
                TaskStackBuilder.create(fragment.activity)
                    .addNextIntent(Intent(fragment.activity, HomeScreen::class.java))
                    .addNextIntent(whatsAppIntent).startActivities()
                fragment.activity?.finish()
                return
            }
            // WhatsApp is not available: let the user pick another app
            whatsAppIntent.setPackage(null)
            fragment.startActivity(
                Intent.createChooser(
                    whatsAppIntent,
                    fragment.resources.getString(R.string.share)
                )
            )
        } catch (ex: NullPointerException) {
            Logger.error(ex)
        } catch (ex: ActivityNotFoundException) {
            Logger.error(ex)
        } catch (ex: Exception) {
            Logger.error(ex)
        }
    }
}
