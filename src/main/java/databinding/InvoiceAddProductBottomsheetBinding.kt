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
    val accountOptionNewTag: AppCompatTextView,
    val barrier: Barrier,
    val btnAddProduct: AppCompatTextView,
    val clWholeSalePrice: ConstraintLayout,
    val editTextPrice: AppCompatEditText,
    val etDiscount: AppCompatEditText,
    val etProductName: MaterialAutoCompleteTextView,
    val etProductQuantity: AppCompatEditText,
    val infoDiscount: AppCompatImageView,
    val ivCloseDialog: ImageView,
    val ivDecreaseProduct: AppCompatImageView,
    val ivEditDiscount: AppCompatImageView,
    val ivEditPrice: AppCompatImageView,
    val ivExpandWholeSalePrices: AppCompatImageView,
    val ivIncreaseProduct: AppCompatImageView,
    val line2: Guideline,
    val linePerct: View,
    val llProductQuantity: LinearLayoutCompat,
    val llWholesalePrice: ConstraintLayout,
    val pbAddProduct: ProgressBar,
    val rvWholeSale: RecyclerView,
    val shimmerNew: ShimmerFrameLayout,
    val tvAddProduct: AppCompatTextView,
    val tvDiscount: AppCompatTextView,
    val tvLabelPerct: AppCompatTextView,
    val tvLabelRp2: AppCompatTextView,
    val tvLabelRpN: AppCompatTextView,
    val tvProductName: AppCompatTextView,
    val tvProductUnitPrice: AppCompatTextView,
    val tvQuantityTitle: AppCompatTextView,
    val tvStockLabel: TextView,
    val tvStockValue: TextView,
    val tvTotalPrice: AppCompatEditText,
    val tvTotalPriceTitle: AppCompatTextView,
    val tvWholeSalePricesTitle: AppCompatTextView,
    val viewInfo: AppCompatImageView,
    val viewInputDiscount: ConstraintLayout,
    val viewInputProductName: ConstraintLayout,
    val viewRp: View,
    val viewTotalPrice: ConstraintLayout,
    val viewTotalPrice: ConstraintLayout,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
