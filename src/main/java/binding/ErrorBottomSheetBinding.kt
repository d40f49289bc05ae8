/*
 * Carries views already found by whoever built it; the constructor does no lookup, so each
 * argument must be the view its position stands for, and getRoot gives the sheet's
 * ConstraintLayout.
 */
package binding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/** The views of error_bottom_sheet: action button, close, icon, body and title. */
class ErrorBottomSheetBinding(
    private val rootView: ConstraintLayout,
    val firstView: MaterialButton,
    val secondView: ImageView,
    val thirdView: ImageView,
    val fourthView: TextView,
    val fifthView: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
