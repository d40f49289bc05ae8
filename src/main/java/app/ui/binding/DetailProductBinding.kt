/*
 * Holds the detail sheet's views as constructor properties supplied by the caller; nothing is
 * looked up here, and @JvmField exposes each view to Java as a public field instead of a getter.
 */
package app.ui.binding

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** The product detail sheet (fragment_detail_product, DetailProductBottomSheet). */
class DetailProductBinding(
    private val rootLayout: ConstraintLayout,
    @JvmField val closeButton: ImageView,
    @JvmField val deleteButton: ImageView,
    @JvmField val editButton: AppCompatTextView,
    @JvmField val productCategory: AppCompatTextView,
    @JvmField val productDescription: AppCompatTextView,
    @JvmField val productImageLayout: RecyclerView,
    @JvmField val productName: AppCompatTextView,
    @JvmField val productPrice: AppCompatTextView,
    @JvmField val productPriceBeforeDiscount: AppCompatTextView,
    @JvmField val productStatus: AppCompatTextView,
    @JvmField val textView18: AppCompatTextView,
    @JvmField val tvQuantity: AppCompatTextView,
    @JvmField val tvUnit: AppCompatTextView,
) : ViewBinding {
    /**
     * rootLayout is private, so callers in either language reach the root only through getRoot.
     */
    override fun getRoot(): ConstraintLayout = rootLayout
}
