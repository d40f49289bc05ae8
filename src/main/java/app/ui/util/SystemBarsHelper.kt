package app.ui.util

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController

/**
 * Hide/show status & navigation bars across Android versions.
 * @param activity: Activity نمایش appbar/statusbar را کنترل می‌کند
 * @param visible: true => نمایش، false => مخفی
 */
fun setSystemBarsVisible(activity: Activity?, visible: Boolean) {
    // A null activity makes this a no-op.
    activity ?: return
    // Never crash UI
    runCatching {
        // API 30+ uses WindowInsetsController; API 28–29 uses the deprecated decor flags; below 28
        // nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val controller = activity.window.insetsController
            // If the window has no insets controller yet, the call does nothing.
            controller?.let {
                if (visible) {
                    it.show(WindowInsets.Type.statusBars())
                    it.show(WindowInsets.Type.navigationBars())
                } else {
                    // Immersive: مخفی کردن و ثابت‌نگه‌داشتن تا با swipe موقتاً ظاهر شوند
                    it.hide(WindowInsets.Type.navigationBars())
                    it.hide(WindowInsets.Type.statusBars())
                    // Swiping from an edge shows the bars for a moment, then they hide again by
                    // themselves.
                    it.systemBarsBehavior =
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            @Suppress("DEPRECATION")
            if (visible) {
                activity.window?.decorView?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            } else {
                // The LAYOUT_* flags lay content out as if the bars were already gone, so the
                // layout does not shift when they appear or hide.
                activity.window?.decorView?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_FULLSCREEN
            }
        }
    }
}
