/*
 * Groups small helpers for strings, pixel sizes, the clipboard, screen width and time-zone labels
 * with launchers that open links in a Custom Tab, the default browser, an in-app web view or
 * WhatsApp. openUrl prefers a Custom Tab and falls back to openInBrowser. openContactLink and its
 * alias functions build a query link and always go through openInBrowser. The install-age checks
 * and trackProductGoals share the AppSessionManager singleton, creating it from the application
 * context when it is missing. trackProductGoals uses those checks to log product-creation
 * milestones, storing flags so the D1 and W1 events fire once.
 */
package com.seldeno.android.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Insets
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowInsets
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsTracker2
import app.callbacks.AppSessionManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tokoko.and.R
import com.seldeno.android.DukaanApp
import com.seldeno.android.ui.bannerWebView.GenericBannerWebViewActivity
import java.net.URL
import java.net.URLEncoder
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

/**
 * Null or empty input gives ""; otherwise only the first character is upper-cased, so "iPhone"
 * becomes "IPhone".
 */
fun String?.capitalize(): String =
    if (!isNullOrEmpty()) if (this[0].isUpperCase()) this else this[0].uppercaseChar() + substring(1) else ""

/**
 * Uses the system density, not a window's, and truncates: 10 dp at density 2.625 is 26.25,
 * returned as 26.
 */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

fun copyToClipboard(context: Context, text: String, showSuccessMsg: Boolean = false) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText("shopapp", text)
    clipboard.setPrimaryClip(clip)
    if (showSuccessMsg) {
        Toast.makeText(context, R.string.clipboard_success, Toast.LENGTH_SHORT).show()
    }
}

/**
 * Keeps only scheme and host, so any port, path and query are dropped; a malformed or scheme-less
 * string gives "".
 */
fun extractOrigin(urlString: String): String {
    return try {
        val url = URL(urlString)
        "${url.protocol}://${url.host}"
    } catch (e: Exception) {
        ""
    }
}

fun getDeviceName(): String {
    val manufacturer = Build.MANUFACTURER
    val model: String? = Build.MODEL
    if (model != null) {
        // If the model already contains the manufacturer, compared case-insensitively, the brand
        // is not repeated.
        return if (model.lowercase(Locale.getDefault()).contains(manufacturer.lowercase(Locale.getDefault()))) {
            model.capitalize()
        } else {
            manufacturer.capitalize() +  " " + model
        }
    }
    return manufacturer.capitalize() + " " + model
}

/**
 * Code points above U+FFFF become a surrogate pair, so emoji survive; an invalid code point throws
 * IllegalArgumentException.
 */
fun codePointToString(unicode: Int): String {
    return String(Character.toChars(unicode))
}

fun getScreenWidth(activity: Activity): Int {
    // On API 30+ the left and right system-bar insets are subtracted even while the bars are
    // hidden; older versions return the full display width.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val windowMetrics = activity.windowManager.currentWindowMetrics
        val insets: Insets = windowMetrics.windowInsets
            .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
        return windowMetrics.bounds.width() - insets.left - insets.right
    } else {
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }
}

fun getTimeZoneAbbreviation(): String {
    val tz = TimeZone.getDefault()
    val abbr = tz.getDisplayName(false, TimeZone.SHORT)
    // Labels longer than three characters, such as "GMT+07:00", are replaced by a name chosen from
    // the raw offset, which ignores daylight saving: 5 h 30 m gives IST and 7 h gives WIB.
    if (abbr.length > 3) {
        return when (tz.rawOffset) {
            5 * 60 * 60 * 1000 + 30 * 60 * 1000 -> "IST"
            7 * 60 * 60 * 1000 -> "WIB"
            8 * 60 * 60 * 1000 -> "WITA"
            9 * 60 * 60 * 1000 -> "WIT"
            else -> abbr
        }
    }
    return abbr
}

fun isWithinLastDay(): Boolean {
    // Creates the shared session manager from the application context on first use.
    if (AppSessionManager.instance == null) {
        AppSessionManager.instance = AppSessionManager(DukaanApp.appContext)
    }
    val diff = AppSessionManager.instance?.let {
        // abs measures the distance from install in either direction; 86,400,000 ms is one day.
        abs(it.installTimestamp - System.currentTimeMillis())
    }
    return diff!! < 24 * 60 * 60 * 1000
}

fun isWithinLastWeek(): Boolean {
    if (AppSessionManager.instance == null) {
        AppSessionManager.instance = AppSessionManager(DukaanApp.appContext)
    }
    val diff = AppSessionManager.instance?.let {
        abs(it.installTimestamp - System.currentTimeMillis())
    }
    // 604,800,000 ms is seven days, which still fits in Int without overflow.
    return diff!! < 7 * 24 * 60 * 60 * 1000
}

fun openUrl(activity: Activity, uri: Uri, showInParentActivity: Boolean = false) {
    val pm = activity.packageManager
    // A bare browsable http intent matches browsers in general, not the handler for one site.
    val activityIntent = Intent()
        .setAction(Intent.ACTION_VIEW)
        .addCategory(Intent.CATEGORY_BROWSABLE)
        .setData(Uri.fromParts("http", "", null))
    val activities = pm.queryIntentActivities(activityIntent, 0)
    // Browsers that also provide a Custom Tabs service
    val hasCustomTabIntentSupportedBrowsers = activities.filter { info ->
        pm.resolveService(Intent().apply {
            action = "android.support.customtabs.action.CustomTabsService"
            `package` = info.activityInfo.packageName
        }, 0) != null
    }
    if (hasCustomTabIntentSupportedBrowsers.isNotEmpty()) {
        CustomTabsIntent.Builder().apply {
            // OR-ing 0xFF000000 forces the primary color's alpha to fully opaque.
            setToolbarColor(
                0xFF000000.toInt() or ContextCompat.getColor(
                    activity,
                    R.color.colorPrimary
                )
            )
            setShowTitle(true)
            setInstantAppsEnabled(true)
            // showInParentActivity has no effect on this path; only the fallback uses it.
            build().launchUrl(activity, uri)
        }
    } else {
        openInBrowser(activity, uri, showInParentActivity)
    }
}

fun openInBrowser(context: Context, uri: Uri, showInParentActivity: Boolean = false) {
    try {
        // Requires an AppCompatActivity here; a failed cast is not caught below.
        if (showInParentActivity) {
            val activity = context as AppCompatActivity
            val intent = Intent(activity, GenericBannerWebViewActivity::class.java)
            intent.putExtra("WEB_LINK", uri.toString())
            context.startActivity(intent)
        } else {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            context.startActivity(intent)
        }
    } catch (e: ActivityNotFoundException) {
        // Only a missing handler is caught and shown as a toast; other exceptions reach the
        // caller.
        Toast.makeText(context, R.string.browser_app_not_found, Toast.LENGTH_SHORT).show()
    }
}

fun openWhatsApp(context: Context, phoneNumber: String, message: String) {
    try {
        val packageManager = context.packageManager
        val intent = Intent(Intent.ACTION_VIEW)
        // Form encoding turns spaces in the message into + characters.
        val url = "https://wa.me/" + phoneNumber + "?text=" + URLEncoder.encode(message, "utf-8")
        intent.data = Uri.parse(url)
        // With no handler nothing starts and the user gets no feedback; exceptions are only
        // printed.
        if (intent.resolveActivity(packageManager) != null) {
            context.startActivity(intent)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun openContactLink(
    context: Context,
    source: String,
    storeId: String?,
    orderId: String? = null
) {
    // Uri.Builder encodes each value, so "&" or spaces cannot split a parameter.
    val uriBuilder = Uri.parse("https://link.shopapp.example/kontakcs").buildUpon()
    uriBuilder.appendQueryParameter("source", source)
    // Null or blank IDs are omitted rather than sent empty.
    if (!storeId.isNullOrBlank()) {
        uriBuilder.appendQueryParameter("storeId", storeId)
    }
    if (!orderId.isNullOrBlank()) {
        uriBuilder.appendQueryParameter("orderId", orderId)
    }
    // Uses the default flag, so an external ACTION_VIEW handler opens the link, never a Custom
    // Tab.
    openInBrowser(context, uriBuilder.build())
}

// Callers open the contact link above under these names too.

fun Context.openChat(source: String, storeId: String?, orderId: String? = null) =
    openContactLink(this, source, storeId, orderId)

fun contactSupport(context: Context, source: String, storeId: String?, orderId: String? = null) =
    openContactLink(context, source, storeId, orderId)

fun openStorePage(context: Context, source: String, storeId: String?, orderId: String? = null) =
    openContactLink(context, source, storeId, orderId)

/**
 * Sends no order ID, so only source and a non-blank storeId are added.
 */
fun trackEvent(context: Context, source: String, storeId: String?) = openContactLink(context, source, storeId)

/**
 * Unlike Context.openUrl below, this form tries a Custom Tab first.
 */
fun Activity.openWebPage(uri: Uri) = openUrl(this, uri)

/** Opens the link in the browser, from any context. */
fun Context.openUrl(uri: Uri) = openInBrowser(this, uri)

fun tintCompoundDrawables(textView: TextView, @ColorRes tint: Int) {
    // Slots are start, top, end and bottom; empty slots are null and skipped.
    textView.compoundDrawablesRelative.forEach {
        // SRC_IN recolors opaque pixels and keeps the alpha, so icon shapes stay intact.
        it?.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(textView.context, tint),
            PorterDuff.Mode.SRC_IN
        )
    }
}

/**
 * Logs day and week product-creation milestones for a new install.
 */
fun trackProductGoals(prevProductCount: Int) {
    // Failures below, including a !! on a missing manager, end in the catch instead of
    // propagating.
    try {
        // Adds the caller's count to the stored one: prevProductCount 2 with a stored 1 writes 3.
        val currentCreated = prevProductCount + (AppSessionManager.getInstance()?.newInstallProductCount ?: 0)

        // Runs only while the stored count is at most 9; a missing manager reads as timestamp 0
        // and count 0, which pass.
        if ((AppSessionManager.getInstance()?.installTimestamp ?: 0L) >= 0 && (AppSessionManager.getInstance()?.newInstallProductCount
                ?: 0) <= 9
        ) {
            AppSessionManager.getInstance()?.let {
                it.editor.putInt("new_install_product_count", currentCreated)
                it.editor.apply()
            }

            // D0 needs at least 3 products within 24 h of install and has no flag, so it can log
            // again.
            if ((isWithinLastDay() && (AppSessionManager.getInstance()?.newInstallProductCount
                    ?: 0) >= 3)
            ) {
                AnalyticsTracker2.instance.logSimpleEvent("D0_product_goal_reached")
            } else if (!AppSessionManager.getInstance()?.prefs?.getBoolean(
                    "d1_created",
                    false
                )!!
                // past the first day but still within two days of install
                && (!isWithinLastDay() && run {
                    // Together with !isWithinLastDay, this limits D1 to between 24 and 48 hours
                    // after install, at most 172,800,000 ms.
                    if (AppSessionManager.instance == null) {
                        AppSessionManager.instance = AppSessionManager(DukaanApp.appContext)
                    }
                    AppSessionManager.instance?.let {
                        abs(it.installTimestamp - System.currentTimeMillis())
                    }!! < 2 * 24 * 60 * 60 * 1000
                })
                && (AppSessionManager.getInstance()?.newInstallProductCount ?: 0) > 0
            ) {
                AnalyticsTracker2.instance.logSimpleEvent("D1_product_created")
                AppSessionManager.getInstance()?.let {
                    // Once d1_created is stored, the D1 branch is skipped on later calls.
                    it.editor.putBoolean("d1_created", true)
                    it.editor.apply()
                }
            }

            // No flag is stored for dismiss, so the event is logged on every qualifying call.
            if ((isWithinLastWeek() && (AppSessionManager.getInstance()?.newInstallProductCount
                    ?: 0) >= 10)
            ) {
                // W0 needs at least 10 products within 7 days of install.
                AnalyticsTracker2.instance.logSimpleEvent("W0_product_goal_reached")
            } else if (!AppSessionManager.getInstance()?.prefs?.getBoolean(
                    "w1_created",
                    false
                )!!
                // past the first week but still within two weeks of install
                && (!isWithinLastWeek() && run {
                    // Limits W1 to between 7 and 14 days, at most 1,209,600,000 ms; a missing
                    // timestamp falls back to 0 and lands far outside the window.
                    if (AppSessionManager.instance == null) {
                        AppSessionManager.instance = AppSessionManager(DukaanApp.appContext)
                    }
                    abs(
                        (AppSessionManager.instance?.installTimestamp
                            ?: 0L) - System.currentTimeMillis()
                    ) < 2 * 7 * 24 * 60 * 60 * 1000
                })
            ) {
                // w1_created is stored only when W1 is actually logged, so a zero count leaves it
                // open.
                if (AppSessionManager.getInstance()!!.newInstallProductCount > 0) {
                    AnalyticsTracker2.instance.logSimpleEvent("W1_product_created")
                    AppSessionManager.getInstance()!!.let {
                        it.editor.putBoolean("w1_created", true)
                        it.editor.apply()
                    }
                }
            }
        }
    } catch (ex: Exception) {
        // Only the message is logged; nothing is rethrown.
        FirebaseCrashlytics.getInstance().log(ex.message ?: ex.toString())
    }
}
