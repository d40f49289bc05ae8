/*
 * Sets the shown bottom sheet's height by kind, or hands the dialog back through an ObjectRef.
 * Kinds 0 to 2 pass the fragment's activity to setBottomSheetFullHeight. Kinds 3 and 4 resize the
 * sheet's FrameLayout from the display height and then expand it. The casts fail with an exception
 * when the dialog or owner has a different type.
 */
package app.delivery

import android.app.Activity
import android.content.DialogInterface
import android.util.DisplayMetrics
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tokoko.and.R
import com.seldeno.android.utils.setBottomSheetFullHeight
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * kind decides what is done with the sheet: 0 (address search), 1 (crop) and 2 (image picker)
 * size it to the window, 3 (product detail) to the screen, 4 (product filter) to three quarters of
 * it; kinds 0 to 4 expect the sheet's fragment as owner. Any other kind expects an ObjectRef.
 */
internal class BottomSheetShowListener(val kind: Int, val owner: Any) :
    DialogInterface.OnShowListener {
    /**
     * Kinds 0 to 4 cast the dialog to BottomSheetDialog and the owner to Fragment, so a mismatched
     * pair throws here instead of being ignored.
     */
    override fun onShow(dialogInterface: DialogInterface) {
        when (kind) {

            0 -> {
                val owner = owner as Fragment

                val d = dialogInterface as BottomSheetDialog
                // A detached fragment has no activity, so the sheet keeps its default height and
                // nothing happens.
                owner.activity?.let { a ->
                    d.setBottomSheetFullHeight(a, false)
                }
            }
            1 -> {
                val owner = this.owner as Fragment
                val d = dialogInterface as BottomSheetDialog
                // Kind 1 differs from kinds 0 and 2 only by passing true instead of false.
                owner.activity?.let { a ->
                    d.setBottomSheetFullHeight(a, true)
                }
            }
            2 -> {
                val owner = owner as Fragment
                val d = dialogInterface as BottomSheetDialog
                owner.activity?.let { a ->
                    d.setBottomSheetFullHeight(a, false)
                }
            }
            3 -> {
                val owner = this.owner as Fragment
                val d = dialogInterface as BottomSheetDialog
                // The !! throws if the dialog holds no view with the design_bottom_sheet id.
                val bottomSheet =
                    d.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
                val behavior = BottomSheetBehavior.from(bottomSheet)
                val layoutParams = bottomSheet.layoutParams
                // The fragment's context must be an Activity; a null or other context makes this
                // cast throw.
                val windowManager =
                    (owner.context as Activity).windowManager
                val displaymetrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(displaymetrics)
                val screenHeight = displaymetrics.heightPixels
                // When layoutParams is null, the height is skipped and null is assigned back.
                layoutParams?.height = screenHeight
                bottomSheet.layoutParams = layoutParams
                // Expanding after the resize opens the sheet at the new full height at once.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            4 -> {
                val owner = owner as Fragment
                val d = dialogInterface as BottomSheetDialog
                val bottomSheet =
                    d.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
                val behavior = BottomSheetBehavior.from(bottomSheet)
                val layoutParams = bottomSheet.layoutParams
                val windowManager =
                    (owner.context as Activity).windowManager
                val displaymetrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(displaymetrics)
                val screenHeight = displaymetrics.heightPixels
                // On a 2340 pixel display, 2340 * 0.75 = 1755.0, giving 1755; toInt truncates, so
                // 2341 gives 1755.75 and then 1755.
                layoutParams?.height = (screenHeight * 0.75).toInt()
                bottomSheet.layoutParams = layoutParams
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            else -> {
                // Generics are erased, so only ObjectRef is checked; the ref's holder then reaches
                // the shown dialog through element.
                val owner = owner as ObjectRef<DialogInterface>
                owner.element = dialogInterface
            }
        }
    }
}
