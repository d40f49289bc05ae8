/*
 * Groups the views of four small layouts behind one type: each secondary constructor stores the
 * root through the private primary constructor and then fills its own group of lateinit
 * properties, leaving the other groups uninitialized. All four take eleven parameters, so only
 * their parameter types tell them apart at a call. The balance-card constructor is the odd one: it
 * takes ten views besides the root but stores just four of them, under other names.
 */
package app.ui.binding

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding

/**
 * One binding class for several small layouts; each constructor binds one of them and sets only
 * its own views (reading another layout's view throws).
 */
class ContentBinding private constructor(private val rootView: ConstraintLayout) : ViewBinding {
    // The delivery tracking sheet (fragment_delivery_tracking)
    lateinit var closeButton: ImageView
    lateinit var deliveryTrackingTextInput: EditText
    lateinit var deliveryTrackingTitle: AppCompatTextView
    lateinit var dialogTitle: AppCompatTextView
    lateinit var dismissButton: AppCompatTextView
    lateinit var trackingDetailsLayout: ConstraintLayout
    lateinit var trackingDetailsSuccessLayout: ConstraintLayout
    lateinit var updateSuccessIcon: ImageView
    lateinit var updateSuccessMessage: AppCompatTextView
    lateinit var updatedTrackingId: AppCompatTextView

    // The date range of the order filter sheet (start_end_date_filters)
    lateinit var dateRangeDash: View
    lateinit var endDateContainer: View
    lateinit var endDateIcon: ImageView
    lateinit var endDatePicker: TextView
    lateinit var endDateTitle: TextView
    /**
     * guide50v is a Guideline, a layout helper that positions other views and draws nothing
     * itself.
     */
    lateinit var guide50v: Guideline
    lateinit var startDateContainer: View
    lateinit var startDateIcon: ImageView
    lateinit var startDatePicker: TextView
    lateinit var startDateTitle: TextView

    // The initial-stock sheet of the account tab (update_stock_all_products_bottomsheet)
    lateinit var btnSaveInventoryStock: ConstraintLayout
    lateinit var btnSaveInventoryStockProductPage: AppCompatTextView
    lateinit var etProductStock: AppCompatEditText
    lateinit var ivCloseDialog: ImageView
    lateinit var tvAddBulkProductStock: AppCompatTextView
    lateinit var tvLabelWajib: AppCompatTextView
    lateinit var tvUpdateStock: AppCompatTextView
    lateinit var tvUpdateStockProduct: AppCompatTextView
    lateinit var tvWithdrawalLimit: AppCompatTextView
    lateinit var viewError: ConstraintLayout

    /**
     * Binds the initial-stock sheet; six of its ten views are AppCompatTextView, so their order
     * must match this list exactly, since a swap still compiles.
     */
    constructor(
        root: ConstraintLayout,
        btnSaveInventoryStock: ConstraintLayout,
        btnSaveInventoryStockProductPage: AppCompatTextView,
        etProductStock: AppCompatEditText,
        ivCloseDialog: ImageView,
        tvAddBulkProductStock: AppCompatTextView,
        tvLabelWajib: AppCompatTextView,
        tvUpdateStock: AppCompatTextView,
        tvUpdateStockProduct: AppCompatTextView,
        tvWithdrawalLimit: AppCompatTextView,
        viewError: ConstraintLayout,
    ) : this(root) {
        // Each property takes the argument of the same name, so after this body all ten
        // stock-sheet properties are set and the other three groups are not.
        this.btnSaveInventoryStock = btnSaveInventoryStock
        this.btnSaveInventoryStockProductPage = btnSaveInventoryStockProductPage
        this.etProductStock = etProductStock
        this.ivCloseDialog = ivCloseDialog
        this.tvAddBulkProductStock = tvAddBulkProductStock
        this.tvLabelWajib = tvLabelWajib
        this.tvUpdateStock = tvUpdateStock
        this.tvUpdateStockProduct = tvUpdateStockProduct
        this.tvWithdrawalLimit = tvWithdrawalLimit
        this.viewError = viewError
    }

    // The balance and bank accounts card of the balance screen (layout_balance_amount), under
    // the names its observer and PaymentFragment read
    lateinit var layoutBankList: ConstraintLayout
    lateinit var layoutEmptyBank: ConstraintLayout
    lateinit var tvBankCount: AppCompatTextView
    lateinit var tvWithdrawableAmount: AppCompatTextView

    /**
     * Binds the balance card; its parameter names differ from the properties they feed, so the
     * mapping below is the only link between them.
     */
    constructor(
        root: ConstraintLayout,
        tvMyBalance: AppCompatTextView,
        tvMyBalanceNote: AppCompatTextView,
        ivAddedBank: AppCompatImageView,
        ivAddedBankPay: AppCompatImageView,
        tvAddedBankCount: AppCompatTextView,
        tvMyBalanceAmount: AppCompatTextView,
        tvTerdapat: AppCompatTextView,
        viewBankAdded: ConstraintLayout,
        viewBankNotAdded: ConstraintLayout,
        viewMyBalance: ConstraintLayout,
    ) : this(root) {
        // Renamed on the way in: tvAddedBankCount becomes tvBankCount, tvMyBalanceAmount becomes
        // tvWithdrawableAmount, viewBankAdded becomes layoutBankList and viewBankNotAdded becomes
        // layoutEmptyBank; code reading this binding must use the new names.
        this.tvBankCount = tvAddedBankCount
        this.tvWithdrawableAmount = tvMyBalanceAmount
        this.layoutBankList = viewBankAdded
        this.layoutEmptyBank = viewBankNotAdded
    }

    /**
     * Binds the delivery tracking sheet, whose ten views include five AppCompatTextViews, two
     * ConstraintLayouts and two ImageViews, so same-typed arguments must keep this order; each
     * property takes the argument of the same name.
     */
    constructor(
        root: ConstraintLayout,
        closeButton: ImageView,
        deliveryTrackingTextInput: EditText,
        deliveryTrackingTitle: AppCompatTextView,
        dialogTitle: AppCompatTextView,
        dismissButton: AppCompatTextView,
        trackingDetailsLayout: ConstraintLayout,
        trackingDetailsSuccessLayout: ConstraintLayout,
        updateSuccessIcon: ImageView,
        updateSuccessMessage: AppCompatTextView,
        updatedTrackingId: AppCompatTextView,
    ) : this(root) {
        this.closeButton = closeButton
        this.deliveryTrackingTextInput = deliveryTrackingTextInput
        this.deliveryTrackingTitle = deliveryTrackingTitle
        this.dialogTitle = dialogTitle
        this.dismissButton = dismissButton
        this.trackingDetailsLayout = trackingDetailsLayout
        this.trackingDetailsSuccessLayout = trackingDetailsSuccessLayout
        this.updateSuccessIcon = updateSuccessIcon
        this.updateSuccessMessage = updateSuccessMessage
        this.updatedTrackingId = updatedTrackingId
    }

    /**
     * Binds the date range. When a ContentBinding built here is passed to FilterBinding as
     * startEndDateFilters, only these ten date-range properties can be read through it.
     */
    constructor(
        root: ConstraintLayout,
        dateRangeDash: View,
        endDateContainer: View,
        endDateIcon: ImageView,
        endDatePicker: TextView,
        endDateTitle: TextView,
        guide50v: Guideline,
        startDateContainer: View,
        startDateIcon: ImageView,
        startDatePicker: TextView,
        startDateTitle: TextView,
    ) : this(root) {
        this.dateRangeDash = dateRangeDash
        this.endDateContainer = endDateContainer
        this.endDateIcon = endDateIcon
        this.endDatePicker = endDatePicker
        this.endDateTitle = endDateTitle
        this.guide50v = guide50v
        this.startDateContainer = startDateContainer
        this.startDateIcon = startDateIcon
        this.startDatePicker = startDatePicker
        this.startDateTitle = startDateTitle
    }

    /**
     * rootView is set on every construction path, so getRoot answers for whichever of the four
     * layouts was bound.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
