/*
 * Holds the product sheet's views, all handed in through the constructor. It performs no lookup,
 * so whoever builds it must find every view first and pass them in exactly this parameter order,
 * root first. Below the constructor, a second set of properties refers to some of the same view
 * objects under other names. Both names give the same instance, so text, listeners or visibility
 * set through one show through the other.
 */
package databinding

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.Guideline
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import android.widget.TextView
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The views of invoice_add_product_bottomsheet, the invoice form's product sheet. */
class InvoiceAddProductBottomsheetBinding(
    private val rootView: ConstraintLayout,
    @JvmField val accountOptionNewTag: AppCompatTextView,
    @JvmField val barrier: Barrier,
    @JvmField val btnAddProduct: AppCompatTextView,
    @JvmField val clWholeSalePrice: ConstraintLayout,
    @JvmField val editTextPrice: AppCompatEditText,
    @JvmField val etDiscount: AppCompatEditText,
    @JvmField val etProductName: MaterialAutoCompleteTextView,
    @JvmField val etProductQuantity: AppCompatEditText,
    @JvmField val infoDiscount: AppCompatImageView,
    @JvmField val ivCloseDialog: ImageView,
    @JvmField val ivDecreaseProduct: AppCompatImageView,
    @JvmField val ivEditDiscount: AppCompatImageView,
    @JvmField val ivEditPrice: AppCompatImageView,
    @JvmField val ivExpandWholeSalePrices: AppCompatImageView,
    @JvmField val ivIncreaseProduct: AppCompatImageView,
    @JvmField val line2: Guideline,
    @JvmField val linePerct: View,
    @JvmField val llProductQuantity: LinearLayoutCompat,
    @JvmField val llWholesalePrice: ConstraintLayout,
    @JvmField val pbAddProduct: ProgressBar,
    @JvmField val rvWholeSale: RecyclerView,
    @JvmField val shimmerNew: ShimmerFrameLayout,
    @JvmField val tvAddProduct: AppCompatTextView,
    @JvmField val tvDiscount: AppCompatTextView,
    @JvmField val tvLabelPerct: AppCompatTextView,
    @JvmField val tvLabelRp2: AppCompatTextView,
    @JvmField val tvLabelRpN: AppCompatTextView,
    @JvmField val tvProductName: AppCompatTextView,
    @JvmField val tvProductUnitPrice: AppCompatTextView,
    @JvmField val tvQuantityTitle: AppCompatTextView,
    @JvmField val tvStockLabel: TextView,
    @JvmField val tvStockValue: TextView,
    @JvmField val tvTotalPrice: AppCompatEditText,
    @JvmField val tvTotalPriceTitle: AppCompatTextView,
    @JvmField val tvWholeSalePricesTitle: AppCompatTextView,
    @JvmField val viewInfo: AppCompatImageView,
    @JvmField val viewInputDiscount: ConstraintLayout,
    @JvmField val viewInputProductName: ConstraintLayout,
    @JvmField val viewRp: View,
    @JvmField val viewTotalPrice: ConstraintLayout,
) : ViewBinding {
    // The names the sheet's listeners and the product pick read the same views by.
    @JvmField val productNameInput = etProductName
    // Copied once from the constructor value editTextPrice. Since constructor vals cannot be
    // reassigned, the alias and the original cannot drift apart.
    @JvmField val priceInput = editTextPrice
    @JvmField val discountInput = etDiscount
    @JvmField val quantityInput = etProductQuantity
    // Only the decrease button has an alias; the increase button is still read as
    // ivIncreaseProduct.
    @JvmField val decrementButton = ivDecreaseProduct
    // The two info aliases point at different image views: discountInfoIcon is infoDiscount, while
    // quantityInfoIcon below is viewInfo.
    @JvmField val discountInfoIcon = infoDiscount
    @JvmField val quantityInfoIcon = viewInfo
    // The same ProgressBar object as pbAddProduct, so showing or hiding it under either name
    // affects the one view.
    @JvmField val productSearchProgress = pbAddProduct
    // stockTitle and stockValue are plain TextViews, unlike most of this sheet's AppCompat fields.
    @JvmField val stockTitle = tvStockLabel
    @JvmField val stockValue = tvStockValue

    // Returns the ConstraintLayout passed as the first constructor argument, the whole sheet.
    override fun getRoot(): ConstraintLayout = rootView
}
