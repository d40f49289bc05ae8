/*
 * Wraps the invoice form and finds all its views once, in declaration order, when inflate builds
 * it from the ConstraintLayout root. Three nested holders search only their own included block:
 * Header for the total, Receipt for the discount error, and UploadDocument for the attachment's
 * upload and success states. nslInvoice is also exposed as scrollView, the same object under a
 * second name, as a Java field. Any id missing from the layout, or a view of another type, makes
 * construction fail.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import com.seldeno.android.ui.customViews.ButtonWithImageTextTitleView
import com.seldeno.android.ui.customViews.CustomerItemView
import com.seldeno.android.ui.product.ProductCategoryViewComponent
import com.tokoko.and.R

/** The views of activity_create_invoice, under the names the invoice form's handlers use. */
class CreateInvoiceBinding private constructor(private val rootView: ConstraintLayout) : ViewBinding {
    val toolbar: MaterialToolbar = rootView.findViewById(R.id.toolbar)
    val ivToolbarDelete: AppCompatImageView = rootView.findViewById(R.id.ivToolbarDelete)
    @JvmField val llError: LinearLayout = rootView.findViewById(R.id.llError)
    val tvErrorText: AppCompatTextView = rootView.findViewById(R.id.tvErrorText)
    val nslInvoice: NestedScrollView = rootView.findViewById(R.id.nslInvoice)
    /**
     * The same NestedScrollView object as nslInvoice; it must stay below nslInvoice, because
     * property initializers run top to bottom.
     */
    @JvmField val scrollView = nslInvoice
    val viewLastSave: LinearLayout = rootView.findViewById(R.id.viewLastSave)
    val thirdDetailText: AppCompatTextView = rootView.findViewById(R.id.thirdDetailText)
    @JvmField val llMinMaxAmountInfo: LinearLayout = rootView.findViewById(R.id.llMinMaxAmountInfo)
    val ivCloseMinMaxInfo: AppCompatImageView = rootView.findViewById(R.id.ivCloseMinMaxInfo)
    val saveButton: ButtonWithImageTextTitleView = rootView.findViewById(R.id.saveButton)
    val addedCustomer: CustomerItemView = rootView.findViewById(R.id.addedCustomer)
    val categorySecond: ProductCategoryViewComponent = rootView.findViewById(R.id.categorySecond)
    val categoryThird: ProductCategoryViewComponent = rootView.findViewById(R.id.categoryThird)
    val categoryFourth: ProductCategoryViewComponent = rootView.findViewById(R.id.categoryFourth)
    val categoryFifth: ProductCategoryViewComponent = rootView.findViewById(R.id.categoryFifth)
    val categorySixth: ProductCategoryViewComponent = rootView.findViewById(R.id.categorySixth)
    val categorySeventh: ProductCategoryViewComponent = rootView.findViewById(R.id.categorySeventh)
    val addProduct: LinearLayout = rootView.findViewById(R.id.addProduct)
    val addButton: ButtonWithImageTextTitleView = rootView.findViewById(R.id.addButton)
    val addedProducts: LinearLayout = rootView.findViewById(R.id.addedProducts)
    val rvProducts: RecyclerView = rootView.findViewById(R.id.rvProducts)
    val cancelButton: ButtonWithImageTextTitleView = rootView.findViewById(R.id.cancelButton)
    /**
     * Header is not a ViewBinding; it wraps the header block only to reach totalPriceText within
     * it.
     */
    val header = Header(rootView.findViewById(R.id.header))
    /**
     * Receipt searches only the invoiceReceipt block, so discountError and discountErrorText
     * resolve there even if the same ids appear elsewhere in the form.
     */
    val invoiceReceipt = Receipt(rootView.findViewById(R.id.invoiceReceipt))
    val inputEditText: TextInputEditText = rootView.findViewById(R.id.inputEditText)
    val checkBox: MaterialCheckBox = rootView.findViewById(R.id.checkBox)
    val groupMarkPaid: LinearLayout = rootView.findViewById(R.id.groupMarkPaid)
    val searchEditText: TextInputEditText = rootView.findViewById(R.id.searchEditText)
    val tvError: AppCompatTextView = rootView.findViewById(R.id.tvError)
    /**
     * UploadDocument requires the uploadImageLayout view to be a ConstraintLayout, because
     * findViewById takes its type from the constructor parameter.
     */
    @JvmField val uploadImageLayout = UploadDocument(rootView.findViewById(R.id.uploadImageLayout))
    val pbDraft: ProgressBar = rootView.findViewById(R.id.pbDraft)
    val subtitleText: AppCompatButton = rootView.findViewById(R.id.subtitleText)
    val titleText: AppCompatButton = rootView.findViewById(R.id.titleText)

    /**
     * A covariant override: callers get the ConstraintLayout type without a cast.
     */
    override fun getRoot(): ConstraintLayout = rootView

    /** The products' total line. */
    class Header(root: View) {
        val totalPriceText: AppCompatTextView = root.findViewById(R.id.totalPriceText)
    }

    /** The totals' error line. */
    class Receipt(root: View) {
        val discountError: LinearLayout = root.findViewById(R.id.discountError)
        val discountErrorText: AppCompatTextView = root.findViewById(R.id.discountErrorText)
    }

    /** The attached document of a payable invoice. */
    class UploadDocument(@JvmField val root: ConstraintLayout) {
        @JvmField val clUploadImage: ConstraintLayout = root.findViewById(R.id.clUploadImage)
        @JvmField val clUploadImageSuccess: ConstraintLayout = root.findViewById(R.id.clUploadImageSuccess)
        val ivPreviewImage: AppCompatImageView = root.findViewById(R.id.ivPreviewImage)
        val ivRemoveImage: AppCompatImageView = root.findViewById(R.id.ivRemoveImage)
        val tvFileName: AppCompatTextView = root.findViewById(R.id.tvFileName)
        /**
         * tvUploadImageError is searched only inside the upload block, apart from the form-wide
         * tvError.
         */
        val tvUploadImageError: AppCompatTextView = root.findViewById(R.id.tvUploadImageError)
    }

    companion object {
        /**
         * No parent is passed, so the form's root gets LayoutParams only when it is added to a
         * container; the cast fails if activity_create_invoice's root is not a ConstraintLayout.
         */
        fun inflate(inflater: LayoutInflater) =
            CreateInvoiceBinding(inflater.inflate(R.layout.activity_create_invoice, null, false) as ConstraintLayout)
    }
}
