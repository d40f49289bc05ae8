/*
 * Adapts BottomSheetBehavior callbacks to two lambdas, so callers need no subclass. Each slide
 * event goes to slideListener and each state change to stateListener, with the sheet view passed
 * on unchanged.
 */
package com.seldeno.android.utils

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class InitialDialogSheetCallback(
    val slideListener: (View, Float) -> Unit,
    val stateListener: (View, Int) -> Unit,
): BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        slideListener.invoke(bottomSheet, slideOffset)
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        stateListener.invoke(bottomSheet, newState)
    }
}
