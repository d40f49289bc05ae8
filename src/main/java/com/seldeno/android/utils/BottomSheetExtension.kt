/*
 * Makes a BottomSheetDialog fill the screen height. It finds the dialog's sheet container and sets
 * the height from the display metrics, optionally minus the action bar and status bar area, then
 * expands the sheet. The private helpers supply those heights in pixels.
 */
package com.seldeno.android.utils

import android.app.Activity
import android.graphics.Rect
import android.util.DisplayMetrics
import android.util.TypedValue
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tokoko.and.R

fun BottomSheetDialog.setBottomSheetFullHeight(
    activity: Activity,
    excludeStatusBar: Boolean,
) {
    val bottomSheet = findViewById<FrameLayout>(R.id.design_bottom_sheet)
    // The !! throws if the sheet container is not yet in the dialog's views, so call this after
    // the dialog content exists.
    val behavior = BottomSheetBehavior.from(bottomSheet!!)
    val layoutParams = bottomSheet.layoutParams

    val windowHeight = getWindowHeight(activity)
    if (layoutParams != null) {
        val statusBarHeight = if (excludeStatusBar) {
            val rectangle = Rect()
            val window = activity.window
            window.decorView.getWindowVisibleDisplayFrame(rectangle)

            // Subtracts the action bar height plus the visible frame's top; e.g. a 2000 px window,
            // 168 px bar and 72 px top give 1760 px.
            getActionBarHeight(activity) + rectangle.top
        } else {
            0
        }

        layoutParams.height = windowHeight - statusBarHeight
    }
    bottomSheet.layoutParams = layoutParams
    behavior.state = BottomSheetBehavior.STATE_EXPANDED
}

private fun getActionBarHeight(activity: Activity): Int {
    var actionBarHeight = 0
    val tv = TypedValue()
    if (activity.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
        actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, activity.resources.displayMetrics)
    } else {
        // With no theme value it scales 80 by densityDpi/160; e.g. 480 dpi gives 240 px.
        actionBarHeight = (80 * activity.resources.displayMetrics.densityDpi / 160f).toInt()
    }
    return actionBarHeight
}

private fun getWindowHeight(activity: Activity): Int {
    // Calculate window height for fullscreen use
    val displayMetrics = DisplayMetrics()
    activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
    return displayMetrics.heightPixels
}
