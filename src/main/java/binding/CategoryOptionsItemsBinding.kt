/*
 * Carries the views of one business-category cell, already found by whoever inflated it, and does
 * no lookups of its own. @JvmField lets Java callers read them as plain fields, and getRoot gives
 * back the FrameLayout passed in.
 */
package binding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding

/** The views of category_options_items (one business category in the picker's grid). */
class CategoryOptionsItemsBinding(
    private val rootView: FrameLayout,
    @JvmField val guideImageVerticalEnd: Guideline,
    @JvmField val guideImageVerticalStart: Guideline,
    @JvmField val ivBg: ImageView,
    @JvmField val ivCategory: ImageView,
    @JvmField val ivSelected: ImageView,
    @JvmField val tvCategoryName: TextView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
