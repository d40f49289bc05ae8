package binding

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/** The views of size_limit_bottom_sheet; variant tells the layout variant it was bound from. */
class SizeLimitBottomSheetBinding(
    private val rootView: ConstraintLayout,
    val btnSizeLimitAction: MaterialButton,
    val ivSizeLimit: AppCompatImageView,
    val tvSizeLimitDescription: TextView,
    val tvSizeLimitTitle: TextView,
    val variant: Int,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
