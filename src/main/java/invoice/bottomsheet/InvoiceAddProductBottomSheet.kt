/*
 * Shows a bottom sheet where the user enters one invoice line: a product name, a unit price, a
 * quantity and a percentage discount, with an optional list of wholesale price tiers. Each input
 * field's TextWatcher parses its text into a MutableStateFlow and into the mutable draftModel.
 * Combined flows (IsValid, info, isDiscountEditable) are collected in onViewCreated to enable the
 * add button, compute the line total and lock or unlock fields. Arguments read in onCreate can
 * hold an existing product and a stored discounted price; they are applied after the watchers are
 * attached, so prefilled text goes through the same parsing path. Choosing a wholesale tier calls
 * onPriceSelected, which turns the tier price back into a discount percentage.
 */
package invoice.bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.seldeno.android.models.DiscountType
import com.seldeno.android.models.WholesalePrice
import com.seldeno.android.ui.invoice.model.InvoiceDirection
import com.seldeno.android.ui.invoice.model.ProductsItem
import com.seldeno.android.ui.invoice.model.SpendingType
import com.seldeno.android.utils.disable
import com.seldeno.android.utils.enable
import com.seldeno.android.utils.formatRupiah
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.removeDecimalPoint
import com.seldeno.android.utils.show
import com.seldeno.android.utils.stripCurrencyFormat
import com.seldeno.android.utils.takeBeforeDot
import com.tokoko.and.R
import app.invoice.adapters.WholesalePriceAdapter
import app.invoice.adapters.WholesalePriceComparator
import app.callbacks.StoreSession
import databinding.InvoiceAddProductBottomsheetBinding
import invoice.CreateInvoiceViewModel
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin

/**
 * Bottom sheet fragment that edits one ProductsItem in draftModel; onProductSelected is a
 * constructor callback that defaults to a no-op, and the fragment itself receives tier and index
 * picks from WholesalePriceAdapter.
 */
class InvoiceAddProductBottomSheet(
    val onProductSelected: (ProductsItem) -> Unit = {}
) : BottomSheetDialogFragment(), WholesalePriceAdapter.WholesalePriceListener {

    // Set only in onCreateView once every required child view is found; every access elsewhere
    // uses safe calls, so UI updates become no-ops while it is null.
    var _binding: InvoiceAddProductBottomsheetBinding? = null
    // Read-only view of _binding, still nullable.
    val binding: InvoiceAddProductBottomsheetBinding? get() = _binding

    // Product being edited, read from the "added_product" argument; when non-null, onViewCreated
    // copies its fields into draftModel and the inputs.
    var addedProduct: ProductsItem? = null

    // True when inventory is enabled; quantity is then typed as whole digits only and prefilled
    // without a fractional part.
    var isIntegerQuantity = false

    // Created in onViewCreated; updateEditableUI refills its list, and the quantity watcher
    // updates its selectedQuantity.
    var wholesaleAdapter: WholesalePriceAdapter? = null

    // Converts a chosen tier price into the discount percentage relative to the typed unit price,
    // then pins the total to that tier price.
    override fun onPriceSelected(price: Double?) {
        if(price != null) {
            // Percentage off the unit price: with priceAmount 10000 and a tier price of 8000,
            // (10000 - 8000) * 100 / 10000 gives 20.0.
            val newDiscount = (priceAmount.value - price).times(100).div(priceAmount.value)
            // Setting the text also fires the discount TextWatcher, which parses the same value
            // into discountAmount and draftModel.discount.
            _binding?.etDiscount?.setText(newDiscount.toString())
            discountAmount.value = newDiscount
            // Becomes true when the percentage has more than two decimal digits. For 7000 chosen
            // against 9000 the result is 22.222..., so it is true and info multiplies the exact
            // tier price instead of recomputing from a rounded percentage. For 20.0 the fraction
            // "0" has one digit, so it is false.
            previousDiscount.value = ((newDiscount.toString()
                .split(".").getOrNull(1)
                ?.length ?: 0) > 2)
            // Fractional tier prices are truncated toward zero here; info reads this value only
            // while previousDiscount is true.
            totalPrice.value = price.toLong()
            _binding?.etDiscount?.setText(newDiscount.toString())
        }
    }

    // Shared with the hosting activity; it holds the quantity, the invoice type and category, and
    // the search results.
    val viewModel: CreateInvoiceViewModel by activityViewModels()

    // Raw product name text; IsValid needs it to be non-blank.
    val searchText = MutableStateFlow("")
    // Unit price parsed from editTextPrice; it is 0 when the field is blank.
    val priceAmount = MutableStateFlow(0L)
    // Starts at 1.0 to match the prefilled quantity text.
    val quantityAmount = MutableStateFlow(1.0)
    // Discount percentage parsed from etDiscount; info applies it only while it is above 0.0 and
    // previousDiscount is false.
    val discountAmount = MutableStateFlow(0.0)
    // When true, the line total comes from totalPrice times quantity rather than from the
    // percentage. The discount field is also locked and allowed ten characters instead of five.
    val previousDiscount = MutableStateFlow(false)
    // Discounted unit price used while previousDiscount is true; seeded from the
    // "price_discounted" argument or from a chosen tier.
    val totalPrice = MutableStateFlow(0L)
    // Starts true, so the wholesale list begins expanded.
    val wholesaleVisible = MutableStateFlow(true)
    // Set false by updateEditableUI when wholesale tiers exist, which disables the price field and
    // shows its edit icon.
    val enablePriceField = MutableStateFlow(true)
    // Set to selectedIndex < 0 each time the wholesale adapter reports a full data change.
    val defaultPriceVisible = MutableStateFlow(false)

    // Enables the add button only when the name is non-blank, the price converts to a value above
    // zero and the quantity is above zero.
    val IsValid = combine(searchText, priceAmount, quantityAmount) { search, price, quantity ->
        search.isNotBlank() && price.toString()
            .stripCurrencyFormat()
            .toLong() > 0 && quantity > 0.0
    }

    // Resolved from Koin on first use, so nothing is looked up before onViewCreated asks for
    // inventory or store data.
    val sessionPreferences: StoreSession by lazy {
        getKoin().get<StoreSession>()
    }


    // Starts false; product search while typing a name runs only when it is true.
    var isPayableInvoice = false

    companion object {
        const val DEFAULT_INDEX = 0
    }

    // Wholesale tier index reported through onIndexSelected; a negative value makes
    // defaultPriceVisible true on the next adapter change.
    var selectedIndex = DEFAULT_INDEX

    override fun onIndexSelected(index: Int) {
        selectedIndex = index
    }

    // Opens the sheet fully expanded with a custom window animation instead of the default
    // collapsed peek.
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.window?.setWindowAnimations(R.style.BottomSheetBounceAnimation)
        return dialog
    }

    // True when either a stored precise discount or defaultPriceVisible is present; the collector
    // then disables the discount input and shows its edit and info icons.
    val isDiscountEditable: Flow<Boolean> =
        combine(
            previousDiscount,
            defaultPriceVisible
        ) { prev, hasData ->
            return@combine prev || hasData
        }

    // Line total, recomputed whenever any input flow changes; it also writes the per-unit
    // discounted price into draftModel.priceDiscounted as a side effect.
    val info = combine(quantityAmount, priceAmount, discountAmount, previousDiscount, totalPrice) { quantity: Double, price: Long, discount, prevDiscount, total ->
        if(prevDiscount) {
            // Precise-discount mode: the stored unit price is used as is, so 7000 at quantity 3
            // gives 21000.
            draftModel.priceDiscounted = total
            return@combine total.times(quantity).toLong()
        } else {
            if(discount > 0.0) {
                // The discount amount is truncated twice, by toLong and by integer division. With
                // price 999 and 15%: 999 * 15.0 = 14985, then / 100 = 149, so the unit price is
                // 850.
                draftModel.priceDiscounted = price.minus(price.times(discount).toLong().div(100))
                // Same unit price multiplied by quantity. With price 15000, 10% and quantity 2:
                // 15000 - 1500 = 13500, times 2.0 is 27000.0, truncated to 27000.
                return@combine price.minus(price
                        .times(discount)
                        .toLong()
                        .div(100))
                    .times(quantity)
                    .toLong()
                    .toString()
                    .removeDecimalPoint()
                    .toLong()
            } else {
                draftModel.priceDiscounted = price
                // No discount: price times quantity, truncated to a whole number, e.g. 5000 at 1.5
                // gives 7500.
                return@combine price.times(quantity).toLong().toString().removeDecimalPoint().toLong()
            }
        }
    }

    // Shows the wholesale section and locks the price field when the item has tiers and a usable
    // price; otherwise both the section and the price edit icon are hidden.
    fun updateEditableUI(item: ProductsItem, price: Long?) {
        if(item.wholesalePrices != null && price != null) {
            enablePriceField.value = false
            _binding?.clWholeSalePrice?.show()
            _binding?.ivEditPrice?.show()
            //set item
            draftModel = draftModel.copy(
                wholesalePrices = item.wholesalePrices
            )
            // Adds a minimum-quantity-1 tier at the given price when no such tier exists. This
            // mutates the item's own list in place, so the base price appears alongside the other
            // tiers.
            item.wholesalePrices?.prices?.let { prices ->
                val wsListItem = WholesalePrice(
                    minQuantity = 1,
                    price = price.toDouble()
                )
                val checkIfExist = prices.filter { prc->
                    prc.minQuantity == 1
                }
                if(checkIfExist.isEmpty()) (prices as MutableList<WholesalePrice>).add(wsListItem)
                // Replaces the adapter contents with the sorted tiers; notifyDataSetChanged also
                // fires the observer registered in onViewCreated.
                wholesaleAdapter?.apply {
                    wholesalePrices.clear()
                    wholesalePrices.addAll(prices.sortedWith(WholesalePriceComparator()))
                    notifyDataSetChanged()
                }
            }
        } else {
            _binding?.clWholeSalePrice?.gone()
            _binding?.ivEditPrice?.gone()
        }
    }

    // Line being built. It starts with quantity 1 and a percentage discount type, and the watchers
    // fill its remaining fields field by field.
    var draftModel = ProductsItem(
        quantity = 1.0,
        discount = 0.0,
        discountType = DiscountType.PERCENTAGE.name
    )

    // Reads the launch arguments before any view exists. A missing boolean defaults to false and a
    // missing long to 0, which leaves percentage mode active.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyleRounded)
        arguments?.let {
            addedProduct = it.getParcelable("added_product")
            previousDiscount.value = it.getBoolean("previous_discount")
            totalPrice.value = it.getLong("price_discounted")
        }
    }

    // Binds views by hand. Every required child is looked up in turn, and the first missing one
    // aborts with an exception that names its resource.
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.invoice_add_product_bottomsheet, container, false)
        // id of the view looked up last; reported if that view is missing
        var missingId = R.id.account_option_new_tag
        // Any failed lookup returns from this block early, skipping the return inside it and
        // falling through to the throw below.
        run {
            val accountOptionNewTag = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.account_option_new_tag) ?: return@run
            missingId = R.id.barrier
            val barrier = ViewBindings.findChildViewById<Barrier>(view, R.id.barrier) ?: return@run
            missingId = R.id.btnAddProduct
            val btnAddProduct = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.btnAddProduct) ?: return@run
            missingId = R.id.clWholeSalePrice
            val clWholeSalePrice = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clWholeSalePrice) ?: return@run
            missingId = R.id.editTextPrice
            val editTextPrice = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.editTextPrice) ?: return@run
            missingId = R.id.etDiscount
            val etDiscount = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.etDiscount) ?: return@run
            missingId = R.id.etProductName
            val etProductName = ViewBindings.findChildViewById<MaterialAutoCompleteTextView>(view, R.id.etProductName) ?: return@run
            missingId = R.id.etProductQuantity
            val etProductQuantity = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.etProductQuantity) ?: return@run
            missingId = R.id.infoDiscount
            val infoDiscount = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.infoDiscount) ?: return@run
            missingId = R.id.ivCloseDialog
            val ivCloseDialog = ViewBindings.findChildViewById<ImageView>(view, R.id.ivCloseDialog) ?: return@run
            missingId = R.id.ivDecreaseProduct
            val ivDecreaseProduct = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivDecreaseProduct) ?: return@run
            missingId = R.id.ivEditDiscount
            val ivEditDiscount = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivEditDiscount) ?: return@run
            missingId = R.id.ivEditPrice
            val ivEditPrice = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivEditPrice) ?: return@run
            missingId = R.id.ivExpandWholeSalePrices
            val ivExpandWholeSalePrices = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivExpandWholeSalePrices) ?: return@run
            missingId = R.id.ivIncreaseProduct
            val ivIncreaseProduct = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivIncreaseProduct) ?: return@run
            missingId = R.id.line2
            val line2 = ViewBindings.findChildViewById<Guideline>(view, R.id.line2) ?: return@run
            missingId = R.id.linePerct
            val linePerct = ViewBindings.findChildViewById<View>(view, R.id.linePerct) ?: return@run
            missingId = R.id.llProductQuantity
            val llProductQuantity = ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.llProductQuantity) ?: return@run
            missingId = R.id.llWholesalePrice
            val llWholesalePrice = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.llWholesalePrice) ?: return@run
            missingId = R.id.pbAddProduct
            val pbAddProduct = ViewBindings.findChildViewById<ProgressBar>(view, R.id.pbAddProduct) ?: return@run
            missingId = R.id.rvWholeSale
            val rvWholeSale = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvWholeSale) ?: return@run
            missingId = R.id.shimmer_new
            val shimmerNew = ViewBindings.findChildViewById<ShimmerFrameLayout>(view, R.id.shimmer_new) ?: return@run
            missingId = R.id.tvAddProduct
            val tvAddProduct = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvAddProduct) ?: return@run
            missingId = R.id.tvDiscount
            val tvDiscount = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvDiscount) ?: return@run
            missingId = R.id.tvLabelPerct
            val tvLabelPerct = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvLabelPerct) ?: return@run
            missingId = R.id.tvLabelRp2
            val tvLabelRp2 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvLabelRp2) ?: return@run
            missingId = R.id.tvLabelRpN
            val tvLabelRpN = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvLabelRpN) ?: return@run
            missingId = R.id.tvProductName
            val tvProductName = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvProductName) ?: return@run
            missingId = R.id.tvProductUnitPrice
            val tvProductUnitPrice = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvProductUnitPrice) ?: return@run
            missingId = R.id.tvQuantityTitle
            val tvQuantityTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvQuantityTitle) ?: return@run
            missingId = R.id.tvStockLabel
            val tvStockLabel = ViewBindings.findChildViewById<TextView>(view, R.id.tvStockLabel) ?: return@run
            missingId = R.id.tvStockValue
            val tvStockValue = ViewBindings.findChildViewById<TextView>(view, R.id.tvStockValue) ?: return@run
            missingId = R.id.tvTotalPrice
            val tvTotalPrice = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.tvTotalPrice) ?: return@run
            missingId = R.id.tvTotalPriceTitle
            val tvTotalPriceTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvTotalPriceTitle) ?: return@run
            missingId = R.id.tvWholeSalePricesTitle
            val tvWholeSalePricesTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvWholeSalePricesTitle) ?: return@run
            missingId = R.id.viewInfo
            val viewInfo = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.viewInfo) ?: return@run
            missingId = R.id.viewInputDiscount
            val viewInputDiscount = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.viewInputDiscount) ?: return@run
            missingId = R.id.viewInputProductName
            val viewInputProductName = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.viewInputProductName) ?: return@run
            missingId = R.id.viewRp
            val viewRp = ViewBindings.findChildViewById<View>(view, R.id.viewRp) ?: return@run
            missingId = R.id.viewTotalPrice
            val viewTotalPrice = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.viewTotalPrice) ?: return@run
            // All lookups succeeded, so the binding is built from the root, which must be a
            // ConstraintLayout.
            val newBinding = InvoiceAddProductBottomsheetBinding(
                view as ConstraintLayout,
                accountOptionNewTag, barrier, btnAddProduct, clWholeSalePrice, editTextPrice,
                etDiscount, etProductName, etProductQuantity, infoDiscount, ivCloseDialog,
                ivDecreaseProduct, ivEditDiscount, ivEditPrice, ivExpandWholeSalePrices, ivIncreaseProduct,
                line2, linePerct, llProductQuantity, llWholesalePrice, pbAddProduct,
                rvWholeSale, shimmerNew, tvAddProduct, tvDiscount, tvLabelPerct,
                tvLabelRp2, tvLabelRpN, tvProductName, tvProductUnitPrice, tvQuantityTitle,
                tvStockLabel, tvStockValue, tvTotalPrice, tvTotalPriceTitle, tvWholeSalePricesTitle,
                viewInfo, viewInputDiscount, viewInputProductName, viewRp,
                viewTotalPrice
            )
            // Stored before returning so onViewCreated can use the views through _binding.
            _binding = newBinding
            return newBinding.root
        }
        // Reached only when a lookup failed; missingId then holds the id of that lookup.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    // Configures the quantity input mode, attaches the listeners and watchers, and then prefills
    // from addedProduct. It finally starts collectors that push flow state into the views.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With inventory enabled, quantity is restricted to digits and starts at "1"; otherwise
        // decimal input is allowed and it starts at "1.00".
        if (sessionPreferences.isInventoryEnabled()) {
            isIntegerQuantity = true
            _binding?.viewInfo?.show()
            _binding?.etProductQuantity?.apply {
                setText("1")
                setRawInputType(InputType.TYPE_CLASS_NUMBER)
                keyListener = DigitsKeyListener.getInstance("1234567890")
            }
        } else {
            isIntegerQuantity = false
            _binding?.viewInfo?.gone()
            _binding?.etProductQuantity?.apply {
                setText("1.00")
                setRawInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
                keyListener = DigitsKeyListener.getInstance(false, true)
            }
        }

        // Each click listener gets this fragment and a numeric code that selects its action.
        _binding?.viewInfo?.setOnClickListener(
            InvoiceClickListener(
                this,
                0
            )
        )
        _binding?.ivCloseDialog?.setOnClickListener(
            InvoiceClickListener(
                this,
                3
            )
        )

        wholesaleAdapter = WholesalePriceAdapter(requireContext(), this)
        _binding?.rvWholeSale?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = wholesaleAdapter
        }
        // On every full data change, scrolls to the row after selectedIndex and updates
        // defaultPriceVisible from it.
        wholesaleAdapter?.apply {
            registerAdapterDataObserver(
                object : RecyclerView.AdapterDataObserver() {
                    override fun onChanged() {
                        _binding?.rvWholeSale?.scrollToPosition(selectedIndex + 1)
                        defaultPriceVisible.value = selectedIndex < 0
                    }
                }
            )
        }
        _binding?.etProductName?.setOnTouchListener(
            InvoiceTouchListener(this)
        )
        _binding?.etProductName?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence, start: Int,
                count: Int, after: Int
            ) {
            }

            // Every keystroke updates searchText and the trimmed draft name. A search is sent only
            // when the flag is set and the invoice is not a payable expense, and only if a store
            // id is available.
            override fun onTextChanged(
                s: CharSequence, start: Int,
                before: Int, count: Int
            ) {
                searchText.value = s.toString()
                draftModel.name = s.toString().trim()
                if (s.toString().trim().length >= 1) {
                    if (isPayableInvoice && (viewModel.invoiceType.value != InvoiceDirection.PAYABLE.name || viewModel.payableCategory.value?.categoryType != SpendingType.EXPENSE.name)) {
                        _binding?.pbAddProduct?.show()
                        sessionPreferences.getStoreModel()?.storeId?.let { stId ->
                            val query = s.toString().trim()
                            viewModel.searchProducts(query, stId)
                        }
                    }
                }
                // Keeps the cursor at the end of the text after each change.
                _binding?.etProductName?.setSelection(_binding?.etProductName?.text.toString().length)
            }
        })
        _binding?.btnAddProduct?.setOnClickListener(
            InvoiceClickListener(
                this,
                4
            )
        )
        _binding?.infoDiscount?.setOnClickListener(
            InvoiceClickListener(
                this,
                5
            )
        )

        _binding?.ivEditDiscount?.setOnClickListener(
            InvoiceClickListener(
                this,
                6
            )
        )

        _binding?.ivEditPrice?.setOnClickListener(
            InvoiceClickListener(
                this,
                7
            )
        )

        _binding?.editTextPrice?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(
                s: CharSequence, start: Int,
                count: Int, after: Int
            ) {
            }

            // Parses the typed price, then rewrites the field in formatted form. The watcher is
            // removed around setText so the rewrite does not re-enter this method in a loop.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.toString().isNotBlank()) {
                    priceAmount.value = s.toString().stripCurrencyFormat().toLong()
                    draftModel.price = s.toString().stripCurrencyFormat().toLong()
                    _binding?.editTextPrice?.removeTextChangedListener(this)
                    _binding?.editTextPrice?.setText(
                        s.toString()
                            .stripCurrencyFormat()
                            .toLong()
                            .formatRupiah(false)

                    )
                    _binding?.editTextPrice?.setSelection(_binding?.editTextPrice?.text.toString().length)
                    _binding?.editTextPrice?.addTextChangedListener(this)
                } else {
                    // A blank field zeroes priceAmount but leaves draftModel.price at its last
                    // value.
                    priceAmount.value = 0L
                }
            }
        })

        // Shared with the collector below, which rebuilds the filter array whenever
        // previousDiscount changes.
        val percentFilter = PercentInputFilter(this)
        _binding?.etDiscount?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence, start: Int,
                count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence, start: Int,
                before: Int, count: Int
            ) {
                // Parses the discount as a Double; blank text resets both the flow and the draft
                // to 0.0.
                if (s.toString().isNotBlank()) {
                    discountAmount.value = s.toString().toDouble()
                    draftModel.discount = s.toString().toDouble()
                } else {
                    discountAmount.value = 0.0
                    draftModel.discount = 0.0
                }
                _binding?.etDiscount?.setSelection(_binding?.etDiscount?.text.toString().length)
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        _binding?.ivDecreaseProduct?.setOnClickListener(
            InvoiceClickListener(
                this,
                8
            )
        )

        // Observed with the fragment itself as lifecycle owner, unlike productOptions, which uses
        // viewLifecycleOwner.
        viewModel.productQuantity.observe(
            this, InvoiceChangeObserver(
                this,
                1
            )
        )

        _binding?.ivIncreaseProduct?.setOnClickListener(
            InvoiceClickListener(
                this,
                1
            )
        )

        _binding?.ivExpandWholeSalePrices?.setOnClickListener(
            InvoiceClickListener(
                this,
                2
            )
        )

        _binding?.etProductQuantity?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {}

            // Blank text or a lone "." is replaced with a zero value. That setText fires this
            // method again, and the else branch then parses "0" or "0.00" into quantityAmount.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isBlank() || s.toString() == ".") {
                    if (isIntegerQuantity) {
                        // In integer mode the shared quantity is set to 0.0 right away; in decimal
                        // mode it is set only by the re-entered parse.
                        viewModel.productQuantity.value = 0.0
                        _binding?.etProductQuantity?.setText("0")
                    } else {
                        _binding?.etProductQuantity?.setText("0.00")
                    }
                    // The wholesale rows are told the current quantity; if the shared value is
                    // null they get 0.0.
                    wholesaleAdapter?.apply {
                        selectedQuantity =
                            viewModel.productQuantity.value
                                ?: 0.0
                        notifyDataSetChanged()
                    }
                } else {
                    // Both modes parse the text to a Double and write it to the flow, the shared
                    // view model and the draft.
                    if (isIntegerQuantity) {
                        quantityAmount.value = s.toString().toDouble()
                        viewModel.productQuantity.value = s.toString().toDouble()
                        draftModel.quantity = s.toString().toDouble()
                    } else {
                        quantityAmount.value = s.toString().toDouble()
                        viewModel.productQuantity.value = s.toString().toDouble()
                        draftModel.quantity = s.toString().toDouble()
                    }
                    // When the shared quantity is null this falls back to 1.0, unlike the 0.0
                    // fallback in the blank case.
                    wholesaleAdapter?.apply {
                        selectedQuantity =
                            viewModel.productQuantity.value
                                ?: 1.0
                        notifyDataSetChanged()
                    }
                }
            }
        })



        _binding?.etProductQuantity?.setSelection(_binding?.etProductQuantity?.text.toString().length)

        // Prefills from an existing product. These setText calls go through the watchers attached
        // above, so the flows receive the prefilled values too.
        addedProduct?.let { item ->
            draftModel.name = item.name
            draftModel.productId = item.productId
            draftModel.id = item.productId
            draftModel.priceDiscounted = item.priceDiscounted
            draftModel.price = item.price
            draftModel.quantity = item.quantity
            draftModel.discount = item.discount
            draftModel.discountType = item.discountType
            _binding?.etProductName?.setText(item.name)

            // The price is cut at the decimal point before formatting, so a fractional price loses
            // its cents.
            _binding?.editTextPrice?.setText(
                item.price?.toString()?.takeBeforeDot()?.toLong()?.formatRupiah(false)
                    .toString())

            // Integer mode shows the quantity without a fractional part, e.g. 3.0 becomes "3".
            if(isIntegerQuantity) {
                _binding?.etProductQuantity?.text = Editable.Factory.getInstance()
                    .newEditable(item.quantity.toString().takeBeforeDot())
            } else {
                _binding?.etProductQuantity?.text = Editable.Factory.getInstance()
                    .newEditable(item.quantity.toString())
            }


            _binding?.etDiscount?.text = Editable.Factory.getInstance()
                .newEditable(item.discount.toString())
            // Uses the stored discounted price when it is nonzero and falls back to the list price
            // otherwise, e.g. priceDiscounted 0 with price 12000 gives 12000.
            val validPrice = if((item.priceDiscounted ?: 0L) == 0L) item.price else item.priceDiscounted
            updateEditableUI(item, validPrice)
        }

        viewModel.productOptions.observe(viewLifecycleOwner, InvoiceChangeObserver(this, 0))

        // The collectors use the fragment's lifecycleScope, and each one writes through _binding
        // with safe calls.
        lifecycleScope.launch {
            IsValid.collectLatest {
                _binding?.btnAddProduct?.isEnabled = it
            }
        }

        lifecycleScope.launch {
            // Each new total is stored in the draft and shown in the total field.
            info.collectLatest { total ->
                draftModel.totalPrice = total
                _binding?.tvTotalPrice?.setText(total.formatRupiah(false))
            }
        }

        lifecycleScope.launch {
            previousDiscount.collectLatest { prevDiscount ->
                val maxLength = if (prevDiscount) 10 else 5
                _binding?.etDiscount?.filters = arrayOf(percentFilter, InputFilter.LengthFilter(maxLength))
            }
        }

        lifecycleScope.launch {
            // A true value locks the discount input and shows the icons that explain and unlock
            // it.
            isDiscountEditable.collectLatest { enableField ->
                if (enableField) {
                    _binding?.infoDiscount?.show()
                    _binding?.etDiscount?.disable()
                    _binding?.ivEditDiscount?.show()
                } else {
                    _binding?.etDiscount?.enable()
                    _binding?.ivEditDiscount?.gone()
                    _binding?.infoDiscount?.gone()
                }
            }
        }

        lifecycleScope.launch {
            // Toggles the wholesale list and swaps the arrow icon to match.
            wholesaleVisible.collectLatest { visible ->
                if (visible) {
                    _binding?.ivExpandWholeSalePrices?.apply {
                        setImageResource(R.drawable.ic_keyboard_arrow_up)
                    }
                    _binding?.llWholesalePrice?.show()
                } else {
                    _binding?.ivExpandWholeSalePrices?.apply {
                        setImageResource(R.drawable.ic_arrow_down_black)
                    }
                    _binding?.llWholesalePrice?.gone()
                }
            }
        }

        lifecycleScope.launch {
            // Mirrors the price field lock set by updateEditableUI: the edit icon appears only
            // while the field is disabled.
            enablePriceField.collectLatest { enablePrice ->
                if (enablePrice) {
                    _binding?.editTextPrice?.enable()
                    _binding?.ivEditPrice?.gone()
                } else {
                    _binding?.editTextPrice?.disable()
                    _binding?.ivEditPrice?.show()
                }
            }
        }
    }


}
