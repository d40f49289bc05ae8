/*
 * Builds nested holders over the invoice tab layout. inflate() inflates
 * fragment_invoice_list_with_top, finds the add button, and wraps the top block and the list block
 * in their own holders. Those holders in turn wrap the onboarding card, the status chips, the
 * empty state and the no-connection state. Each holder searches only its own subtree, once, in its
 * property initializers. Alias fields copy a field set just above them, so each alias is the same
 * object as its source, and non-null property types make construction throw when an id is missing.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.textfield.TextInputLayout
import com.tokoko.and.R

/**
 * The views of fragment_invoice_list_with_top, shared by the receivable and the payable invoice
 * tabs. The two tabs name the same parts differently (topView / fabView, progressView /
 * headerView, footerView / contentView), so each part is reachable under both names.
 */
class FragmentInvoiceListWithTopBinding private constructor(
    private val rootView: CoordinatorLayout,
    @JvmField val topView: ExtendedFloatingActionButton,
    @JvmField val progressView: InvoiceListTopBinding,
    @JvmField val footerView: InvoiceListContentBinding,
) : ViewBinding {
    /**
     * These aliases only copy the constructor fields, so fabView, headerView and contentView
     * always point at the same objects as topView, progressView and footerView.
     */
    @JvmField val fabView = topView
    @JvmField val headerView = progressView
    @JvmField val contentView = footerView

    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentInvoiceListWithTopBinding {
            // Inflating with attach false but the real parent lets the root's layout_ attributes
            // become LayoutParams for that parent, while the returned view stays the layout's own
            // root, which the cast below needs. The next line attaches it only when asked:
            // attachToParent true with a parent adds it, and a null parent leaves it detached.
            val root = inflater.inflate(R.layout.fragment_invoice_list_with_top, parent, false)
            if (attachToParent) parent?.addView(root)
            // The button lookup starts from the fragment root; the two block holders then search
            // inside layout_homepage_top and layoutInvoice.
            return FragmentInvoiceListWithTopBinding(
                root as CoordinatorLayout,
                root.findViewById(R.id.addInvoice),
                InvoiceListTopBinding(root.findViewById(R.id.layout_homepage_top)),
                InvoiceListContentBinding(root.findViewById(R.id.layoutInvoice)),
            )
        }
    }
}

/** The top of the invoice tabs: the month's totals, the links to reports and customers, the onboarding card. */
class InvoiceListTopBinding(root: View) {
    /**
     * The block root itself must be a ConstraintLayout or this cast throws ClassCastException;
     * rootLayout is the same view under another name.
     */
    @JvmField val container: ConstraintLayout = root as ConstraintLayout
    @JvmField val rootLayout = container
    /**
     * Field names differ from ids: clickArea is viewMoreReports, bottomLayout is
     * viewCustomerManagementPage and titleView is tvCustomerManagement.
     */
    @JvmField val clickArea: ConstraintLayout = root.findViewById(R.id.viewMoreReports)
    @JvmField val bottomLayout: ConstraintLayout = root.findViewById(R.id.viewCustomerManagementPage)
    @JvmField val titleView: AppCompatTextView = root.findViewById(R.id.tvCustomerManagement)
    /**
     * Each totals card has its own spinner and value: cardTotalSales goes with pbTotalSales and
     * tvTotalSalesValue, and cardTotalUnpaid with pbTotalUnpaid and tvTotalUnpaidValue.
     */
    @JvmField val firstCard: CardView = root.findViewById(R.id.cardTotalSales)
    @JvmField val secondCard: CardView = root.findViewById(R.id.cardTotalUnpaid)
    @JvmField val progressBar: ProgressBar = root.findViewById(R.id.pbTotalSales)
    @JvmField val summaryProgressBar: ProgressBar = root.findViewById(R.id.pbTotalUnpaid)
    @JvmField val totalSalesText: AppCompatTextView = root.findViewById(R.id.tvTotalSalesValue)
    @JvmField val unpaidSalesText: AppCompatTextView = root.findViewById(R.id.tvTotalUnpaidValue)
    /**
     * The onboarding card holder is built once; content and bannerView are that same instance.
     */
    @JvmField val contentBinding = InvoiceProgressCardBinding(root.findViewById(R.id.layoutInvoiceProgress))
    @JvmField val content = contentBinding
    @JvmField val bannerView = contentBinding
}

/** The onboarding card: the current step, its progress, a close button. */
class InvoiceProgressCardBinding(private val rootView: ConstraintLayout) : ViewBinding {
    /**
     * closeButton (ivClose) doubles as actionIcon, doneIcon (ivArrow) as stepIcon, and stepText
     * (tvTitle) as stepTitle. loadingView is the view with id progress.
     */
    @JvmField val closeButton: AppCompatImageView = rootView.findViewById(R.id.ivClose)
    @JvmField val actionIcon = closeButton
    @JvmField val loadingView: ProgressBar = rootView.findViewById(R.id.progress)
    @JvmField val shimmer: ShimmerFrameLayout = rootView.findViewById(R.id.shimmerViewContainer)
    @JvmField val contentLayout: ConstraintLayout = rootView.findViewById(R.id.viewSteps)
    @JvmField val stepNumber: AppCompatTextView = rootView.findViewById(R.id.tvCurrentStep)
    @JvmField val stepText: AppCompatTextView = rootView.findViewById(R.id.tvTitle)
    @JvmField val stepTitle = stepText
    @JvmField val doneIcon: AppCompatImageView = rootView.findViewById(R.id.ivArrow)
    @JvmField val stepIcon = doneIcon
    @JvmField val successIcon: AppCompatImageView = rootView.findViewById(R.id.ivSuccess)

    override fun getRoot(): ConstraintLayout = rootView
}

/** The list part of the invoice tabs. */
class InvoiceListContentBinding(root: View) {
    @JvmField val recyclerView: androidx.recyclerview.widget.RecyclerView = root.findViewById(R.id.rvInvoiceItems)
    @JvmField val searchInput: TextInputLayout = root.findViewById(R.id.searchInputInvoice)
    @JvmField val inputLayout = searchInput
    /**
     * The chips holder takes the filterChip view as a HorizontalScrollView, so that view must be
     * one. chipGroup here is the holder, not a ChipGroup.
     */
    @JvmField val chipBinding = InvoiceChipsBinding(root.findViewById(R.id.filterChip))
    @JvmField val chipGroup = chipBinding
    @JvmField val progressBar: ProgressBar = root.findViewById(R.id.pbInvoice)
    @JvmField val resultText: AppCompatTextView = root.findViewById(R.id.tvSearchResult)
    /**
     * progressContainer, loadingView and statusView all hold the llAddInvoiceSuccess row;
     * messageText and statusText hold the tvSuccessMsg text.
     */
    @JvmField val progressContainer: LinearLayout = root.findViewById(R.id.llAddInvoiceSuccess)
    @JvmField val loadingView = progressContainer
    @JvmField val statusView = progressContainer
    @JvmField val messageText: AppCompatTextView = root.findViewById(R.id.tvSuccessMsg)
    @JvmField val statusText = messageText
    /**
     * smallLayout, emptyView and actionView are one InvoiceEmptyBinding over layoutEmptyInvoice,
     * which must be a LinearLayoutCompat. productCategories and categoriesLayout are one
     * InvoiceNoInternetBinding over layoutNoInternet.
     */
    @JvmField val smallLayout = InvoiceEmptyBinding(root.findViewById(R.id.layoutEmptyInvoice))
    @JvmField val emptyView = smallLayout
    @JvmField val actionView = smallLayout
    @JvmField val productCategories = InvoiceNoInternetBinding(root.findViewById(R.id.layoutNoInternet))
    @JvmField val categoriesLayout = productCategories
}

/** The status chips, in the order they stand, also under the status each filters. */
class InvoiceChipsBinding(@JvmField val chipScroll: HorizontalScrollView) {
    @JvmField val chipScrollView = chipScroll
    /**
     * Lookups start at the scroll view, so the chip ids, and the ChipGroup's, are found anywhere
     * beneath it.
     */
    @JvmField val chipGroup: ChipGroup = chipScroll.findViewById(R.id.chipGroup)
    @JvmField val statusChipGroup = chipGroup
    @JvmField val chipFirst: Chip = chipScroll.findViewById(R.id.chipNotYetPaid)
    @JvmField val chipSecond: Chip = chipScroll.findViewById(R.id.chipPartiallyPaid)
    @JvmField val chipThird: Chip = chipScroll.findViewById(R.id.chipPaid)
    @JvmField val chipFourth: Chip = chipScroll.findViewById(R.id.chipNotYetSaved)
    @JvmField val chipFifth: Chip = chipScroll.findViewById(R.id.chipCancel)
    @JvmField val unpaidChip = chipFirst
    @JvmField val partiallyPaidChip = chipSecond
    @JvmField val paidChip = chipThird
    @JvmField val draftChip = chipFourth
    @JvmField val cancelledChip = chipFifth
}

/** The empty list: a text and a button that creates an invoice. */
class InvoiceEmptyBinding(private val layout: LinearLayoutCompat) : ViewBinding {
    /**
     * rootView and getRoot() return the same LinearLayoutCompat; firstView, actionButton and
     * emptyButton are one button, btnCreateInvoice.
     */
    @JvmField val rootView: View = layout
    @JvmField val emptyText: AppCompatTextView = layout.findViewById(R.id.tvEmptyInvoice)
    @JvmField val firstView: AppCompatButton = layout.findViewById(R.id.btnCreateInvoice)
    @JvmField val actionButton = firstView
    @JvmField val emptyButton = firstView

    override fun getRoot(): LinearLayoutCompat = layout
}

/** No connection: a button that tries again. */
class InvoiceNoInternetBinding(@JvmField val rootLayout: View) {
    /**
     * The retry button is found under the no-connection root, which is also exposed as rootLayout.
     */
    @JvmField val secondView: AppCompatButton = rootLayout.findViewById(R.id.btnTryAgain)
}
