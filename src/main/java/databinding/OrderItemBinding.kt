/*
 * Holds one order item row's views, handed in by the caller in constructor order; it looks nothing
 * up itself. rootLayout is a public val, so the row can be reached as rootLayout or through
 * getRoot, and both give the same object.
 */
package databinding

import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.makeramen.roundedimageview.RoundedImageView

/** One item of an order on the order detail screen (element_order_detail_list). */
class OrderItemBinding(
    val rootLayout: ConstraintLayout,
    val addonDetails: AppCompatTextView,
    val addonPrice: AppCompatTextView,
    val linearLayout10: LinearLayout,
    val notes: AppCompatTextView,
    val notesLabel: AppCompatTextView,
    val productCount: AppCompatTextView,
    val productImage: RoundedImageView,
    val productImageContainer: FrameLayout,
    val productName: AppCompatTextView,
    val productPrice: AppCompatTextView,
    val totalPrice: AppCompatTextView,
    val totalPriceWoDiscount: AppCompatTextView,
) : ViewBinding {
    /**
     * Returns rootLayout, the ConstraintLayout passed first.
     */
    override fun getRoot(): ConstraintLayout = rootLayout
}
