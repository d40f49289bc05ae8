/*
 * Wraps the inflated invoice detail layout and looks up each of its views once, while the binding
 * is built, so handlers read fields instead of searching the tree. inflate() creates the layout
 * and hands its root to the private constructor, whose property initializers then run in
 * declaration order. The two nested holders search only inside the totals block and the payment
 * tracker. Many fields are second names for one view or holder, so anything set through one name
 * shows through the other. Every property has a non-null type, so a view missing from the layout
 * makes construction throw.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.seldeno.android.ui.customViews.CustomerItemView
import com.seldeno.android.ui.customViews.PaymentStepView
import com.seldeno.android.ui.product.ProductCategoryViewComponent
import com.tokoko.and.R

/**
 * The views of activity_invoice_detail under the names the invoice detail's handlers read
 * (app.ui.binding.CustomerDetailBinding names the same layout's views by position). Where two
 * handlers name one view differently, both names stand.
 */
class CustomerDetailBinding private constructor(private val rootView: ConstraintLayout) : ViewBinding {
    /**
     * Each lookup searches the layout depth-first and keeps the first view with the id. The
     * declared type is checked at the assignment, so a view of another class throws
     * ClassCastException here.
     */
    @JvmField val headerLayout: ViewGroup = rootView.findViewById(R.id.headerLayout)
    @JvmField val ivToolbarBack: ImageView = rootView.findViewById(R.id.ivToolbarBack)
    @JvmField val ivToolbarPrint: ImageView = rootView.findViewById(R.id.ivToolbarPrint)
    @JvmField val ivToolbarCancel: ImageView = rootView.findViewById(R.id.ivToolbarCancel)
    @JvmField val tvReferenceNumber: TextView = rootView.findViewById(R.id.tvReferenceNumber)
    @JvmField val tvCreatedDate: TextView = rootView.findViewById(R.id.tvCreatedDate)
    @JvmField val statusBadge: View = rootView.findViewById(R.id.statusBadge)
    @JvmField val statusDot: View = rootView.findViewById(R.id.statusDot)
    @JvmField val tvStatus: TextView = rootView.findViewById(R.id.tvStatus)
    @JvmField val llError: LinearLayout = rootView.findViewById(R.id.llError)
    @JvmField val tvErrorText: TextView = rootView.findViewById(R.id.tvErrorText)
    @JvmField val llSuccess: LinearLayout = rootView.findViewById(R.id.llSuccess)
    @JvmField val tvSuccessText: TextView = rootView.findViewById(R.id.tvSuccessText)
    @JvmField val scrollView: NestedScrollView = rootView.findViewById(R.id.scrollView)
    @JvmField val tvContactLabel: TextView = rootView.findViewById(R.id.tvContactLabel)
    @JvmField val customerItemView: CustomerItemView = rootView.findViewById(R.id.customerItemView)
    @JvmField val cvAddPayment: CardView = rootView.findViewById(R.id.cvAddPayment)
    @JvmField val llPayableCategory: View = rootView.findViewById(R.id.llPayableCategory)
    @JvmField val tvPayableCategory: TextView = rootView.findViewById(R.id.tvPayableCategory)
    @JvmField val tvExternalInvoiceNumber: TextView = rootView.findViewById(R.id.tvExternalInvoiceNumber)
    @JvmField val llDocument: View = rootView.findViewById(R.id.llDocument)
    /** The document row opens the document. */
    @JvmField val toolbarAction: View = llDocument
    @JvmField val tvDocumentName: TextView = rootView.findViewById(R.id.tvDocumentName)
    @JvmField val dueDateView: ProductCategoryViewComponent = rootView.findViewById(R.id.dueDateView)
    @JvmField val rvProducts: RecyclerView = rootView.findViewById(R.id.rvProducts)
    /**
     * Receipt searches only inside the viewInvoiceReceipt block, so its ids resolve within that
     * block, not across the whole screen.
     */
    @JvmField val viewInvoiceReceipt = Receipt(rootView.findViewById(R.id.viewInvoiceReceipt))
    @JvmField val tvInfoInvoiceLabel: AppCompatTextView = rootView.findViewById(R.id.tvInfoInvoiceLabel)
    @JvmField val tvInvoiceInfoDes: AppCompatTextView = rootView.findViewById(R.id.tvInvoiceInfoDes)
    @JvmField val partialPaymentView: Group = rootView.findViewById(R.id.partialPaymentView)
    @JvmField val rvPartialPayments: RecyclerView = rootView.findViewById(R.id.rvPartialPayments)
    @JvmField val llPaymentTraction: LinearLayout = rootView.findViewById(R.id.llPaymentTraction)
    @JvmField val paymentIdText: TextView = rootView.findViewById(R.id.paymentIdText)
    /** The transaction code that the copy action reads. */
    @JvmField val labelSeven: TextView = paymentIdText
    @JvmField val detailAction: View = rootView.findViewById(R.id.detailAction)
    /**
     * findViewById is inferred here as ConstraintLayout, the type PaymentSteps takes, so the
     * paymentSteps view must be one or construction throws ClassCastException.
     */
    @JvmField val paymentSteps = PaymentSteps(rootView.findViewById(R.id.paymentSteps))
    /**
     * headerBinding and actionsLayout are the same PaymentSteps instance as paymentSteps, not
     * separate lookups.
     */
    @JvmField val headerBinding = paymentSteps
    @JvmField val actionsLayout = paymentSteps
    @JvmField val pbInvoiceDetail: ProgressBar = rootView.findViewById(R.id.pbInvoiceDetail)
    @JvmField val guideVertical: Guideline = rootView.findViewById(R.id.guideVertical)
    @JvmField val btnFirst: AppCompatTextView = rootView.findViewById(R.id.btnFirst)
    @JvmField val btnSecond: AppCompatTextView = rootView.findViewById(R.id.btnSecond)
    @JvmField val btnThird: AppCompatButton = rootView.findViewById(R.id.btnThird)

    /**
     * The override narrows ViewBinding's View return type to ConstraintLayout, so callers get the
     * concrete root without a cast.
     */
    override fun getRoot(): ConstraintLayout = rootView

    /** The totals: items, shipping, discount, total, paid and remaining. */
    class Receipt(root: View) {
        @JvmField val tvProductTotalAmount: TextView = root.findViewById(R.id.tvProductTotalAmount)
        @JvmField val etShippingCostAmount: AppCompatEditText = root.findViewById(R.id.etShippingCostAmount)
        @JvmField val etAdditionalDiscountAmount: AppCompatEditText = root.findViewById(R.id.etAdditionalDiscountAmount)
        @JvmField val tvTotalAmount: TextView = root.findViewById(R.id.tvTotalAmount)
        @JvmField val tvPaidAmount: TextView = root.findViewById(R.id.tvPaidAmount)
        @JvmField val tvRemainingAmount: TextView = root.findViewById(R.id.tvRemainingAmount)
    }

    /** The online payment tracker (layout_invoice_payment_steps). */
    class PaymentSteps(@JvmField val root: ConstraintLayout) {
        /**
         * The four step views are found once; stepOneView to stepFourView are the same objects
         * under a second set of names.
         */
        @JvmField val stepOne: PaymentStepView = root.findViewById(R.id.stepOne)
        @JvmField val stepTwo: PaymentStepView = root.findViewById(R.id.stepTwo)
        @JvmField val stepThree: PaymentStepView = root.findViewById(R.id.stepThree)
        @JvmField val stepFour: PaymentStepView = root.findViewById(R.id.stepFour)
        @JvmField val stepOneView = stepOne
        @JvmField val stepTwoView = stepTwo
        @JvmField val stepThreeView = stepThree
        @JvmField val stepFourView = stepFour
        @JvmField val pbPaymentStatus: ProgressBar = root.findViewById(R.id.pbPaymentStatus)
        @JvmField val groupPaymentSteps: Group = root.findViewById(R.id.groupPaymentSteps)
        @JvmField val stepsGroup = groupPaymentSteps
        @JvmField val tvRefresh: TextView = root.findViewById(R.id.tvRefresh)
        /**
         * tvFirstAction is tvRefresh and tvSecondAction is tvCustomerSupport, so the ordinal and
         * descriptive names reach the same two TextViews.
         */
        @JvmField val tvFirstAction = tvRefresh
        @JvmField val tvCustomerSupport: TextView = root.findViewById(R.id.tvCustomerSupport)
        @JvmField val tvSecondAction = tvCustomerSupport
        /**
         * The field name differs from the id it reads: arrowImage, and its alias ivAction, hold
         * the view with id ivStepsArrow.
         */
        @JvmField val arrowImage: ImageView = root.findViewById(R.id.ivStepsArrow)
        @JvmField val ivAction = arrowImage
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CustomerDetailBinding =
            CustomerDetailBinding(inflater.inflate(R.layout.activity_invoice_detail, null, false) as ConstraintLayout)
    }
}
