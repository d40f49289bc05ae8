/*
 * Groups the already-found views of one product row on the bulk weight screen. The constructor is
 * public and does no lookups, so whoever builds it must pass each view of the row in parameter
 * order.
 */
package databinding

import android.widget.EditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding
import com.makeramen.roundedimageview.RoundedImageView

/** One product's row on the bulk weight screen (element_product_update): the product and its weight field. */
class ElementProductUpdateBinding(
    private val rootLayout: ConstraintLayout,
    val etProductWeight: EditText,
    val guideline1: Guideline,
    val productCategory: AppCompatTextView,
    val productImage: RoundedImageView,
    val productName: AppCompatTextView,
    val productPrice: AppCompatTextView,
    val productPriceBeforeDiscount: AppCompatTextView,
    val tvProductWeight: AppCompatTextView,
    val tvProductWeightUnit: AppCompatTextView,
    val tvProductWeightUnitTitle: AppCompatTextView,
    val viewProductWeight: ConstraintLayout,
) : ViewBinding {
    /**
     * getRoot() hands back the row container passed first, typed as ConstraintLayout.
     */
    override fun getRoot(): ConstraintLayout = rootLayout
}
