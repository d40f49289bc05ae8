/*
 * Gathers the views of several unrelated small layouts in one class, and the constructor that
 * built an instance decides which lateinit fields hold views. Every secondary constructor first
 * hands its root to the private primary one, so getRoot works whichever layout was bound. Reading
 * a field that the chosen constructor did not set throws UninitializedPropertyAccessException.
 * Some views are kept under another name: the OTP layout's waitSecondText becomes resendText, and
 * the web page's tvAddMore becomes titleText.
 */
package binding

import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import app.ui.binding.ProductCategoriesBinding
import com.google.android.material.appbar.MaterialToolbar
import android.widget.HorizontalScrollView
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.seldeno.android.ui.otptextview.OtpTextView

/**
 * One binding class for several small layouts; each constructor binds one of them and sets only
 * its own views (reading another layout's view throws).
 */
class ChipBinding private constructor(private val rootView: View) : ViewBinding {
    // The OTP sheet of the forgot-PIN flow (verify_mobile_view_dialog)
    lateinit var closeButton: ImageView
    lateinit var pinView: OtpTextView
    lateinit var dialogTitle: AppCompatTextView
    lateinit var verifyText: AppCompatTextView
    lateinit var waitFirstText: AppCompatTextView
    lateinit var resendText: AppCompatTextView
    lateinit var waitMessageView: ConstraintLayout

    /**
     * All five constructors take eight arguments, so the compiler tells them apart only by their
     * parameter types; another layout with the same types in the same order would clash with one
     * of them.
     */
    constructor(
        root: ConstraintLayout,
        closeButton: ImageView,
        pinView: OtpTextView,
        dialogTitle: AppCompatTextView,
        verifyText: AppCompatTextView,
        waitFirstText: AppCompatTextView,
        waitSecondText: AppCompatTextView,
        waitMessageView: ConstraintLayout,
    ) : this(root) {
        // Only this layout's lateinit fields are filled here; those of the other layouts stay
        // unset for this instance.
        this.closeButton = closeButton
        this.pinView = pinView
        this.dialogTitle = dialogTitle
        this.verifyText = verifyText
        this.waitFirstText = waitFirstText
        // Code that needs the second wait text reaches it as resendText, because it is stored only
        // under that name.
        this.resendText = waitSecondText
        this.waitMessageView = waitMessageView
    }

    // The invoice list's status filter (filterChip), a scroll view of chips
    lateinit var chipCancel: Chip
    lateinit var chipGroup: ChipGroup
    lateinit var chipNotYetPaid: Chip
    lateinit var chipNotYetSaved: Chip
    lateinit var chipPaid: Chip
    lateinit var chipPartiallyPaid: Chip

    /**
     * The HorizontalScrollView root sets this overload apart from the four ConstraintLayout-rooted
     * ones.
     */
    constructor(
        root: HorizontalScrollView,
        chipCancel: Chip,
        chipGroup: ChipGroup,
        chipNotYetPaid: Chip,
        chipNotYetSaved: Chip,
        chipPaid: Chip,
        chipPartiallyPaid: Chip,
        filterChip: HorizontalScrollView,
    ) : this(root) {
        this.chipCancel = chipCancel
        this.chipGroup = chipGroup
        this.chipNotYetPaid = chipNotYetPaid
        this.chipNotYetSaved = chipNotYetSaved
        this.chipPaid = chipPaid
        this.chipPartiallyPaid = chipPartiallyPaid
    }

    /**
     * These fields are set only by the courier-rate constructor below.
     */
    lateinit var imageBank: AppCompatImageView
    lateinit var ivEditPrice: AppCompatImageView
    lateinit var layoutBankImage: CardView
    lateinit var selectOption: AppCompatRadioButton
    lateinit var tvCourierName: AppCompatTextView
    lateinit var tvPrice: AppCompatTextView
    lateinit var tvServiceName: AppCompatTextView

    /** A courier rate's row (element_domestic_rate). */
    constructor(
        root: ConstraintLayout,
        imageBank: AppCompatImageView,
        ivEditPrice: AppCompatImageView,
        layoutBankImage: CardView,
        selectOption: AppCompatRadioButton,
        tvCourierName: AppCompatTextView,
        tvPrice: AppCompatTextView,
        tvServiceName: AppCompatTextView,
    ) : this(root) {
        this.imageBank = imageBank
        this.ivEditPrice = ivEditPrice
        this.layoutBankImage = layoutBankImage
        this.selectOption = selectOption
        this.tvCourierName = tvCourierName
        this.tvPrice = tvPrice
        this.tvServiceName = tvServiceName
    }

    // The customers' and vendors' web page (fragment_customer_management_web_page)
    lateinit var clAddContacts: ConstraintLayout
    /**
     * The error state is a nested binding of its own, so its views are reached through
     * layoutErrorConnection rather than as fields of this class.
     */
    lateinit var layoutErrorConnection: ProductCategoriesBinding
    lateinit var llCustomerAddedSuccess: LinearLayout
    lateinit var loading: ProgressBar
    lateinit var titleText: AppCompatTextView
    lateinit var webView: WebView

    constructor(
        root: ConstraintLayout,
        clAddContacts: ConstraintLayout,
        layoutErrorConnection: ProductCategoriesBinding,
        llCustomerAddedSuccess: LinearLayout,
        loading: ProgressBar,
        toolbar: MaterialToolbar,
        tvAddMore: AppCompatTextView,
        webView: WebView,
    ) : this(root) {
        this.clAddContacts = clAddContacts
        this.layoutErrorConnection = layoutErrorConnection
        this.llCustomerAddedSuccess = llCustomerAddedSuccess
        this.loading = loading
        // The title text is read as titleText, the name that holds tvAddMore.
        this.titleText = tvAddMore
        this.webView = webView
    }

    // A category with its products (category_detail_fragment)
    lateinit var categoryShare: AppCompatImageView
    lateinit var categoryTitle: AppCompatTextView
    lateinit var ivBack: AppCompatImageView

    constructor(
        root: ConstraintLayout,
        appbar: AppBarLayout,
        categoryShare: AppCompatImageView,
        categoryTitle: AppCompatTextView,
        collapsingToolbar: CollapsingToolbarLayout,
        ivBack: AppCompatImageView,
        productFragment: FrameLayout,
        toolbar: Toolbar,
    ) : this(root) {
        this.categoryShare = categoryShare
        this.categoryTitle = categoryTitle
        this.ivBack = ivBack
    }

    /**
     * Returns the root that the chosen constructor passed on. It is typed as View because the
     * roots differ (ConstraintLayout or HorizontalScrollView), so a caller that needs the subtype
     * casts it.
     */
    override fun getRoot(): View = rootView
}
