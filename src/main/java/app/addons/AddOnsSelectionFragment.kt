/*
 * A bottom sheet for one product in which the buyer sets a quantity and picks add-on options, and
 * which shows a running total. onCreate reads the product, the starting quantity and the inventory
 * flag from the arguments. onCreateView builds the binding, and onViewInitialized wires the
 * quantity controls, the count field and the add-on list. Every change, whether typed text, an
 * option pick or the first setup, ends in updateTotal. updateTotal recomputes the price and the
 * enabled state of the total button from the shared product and quantity fields, so product and
 * binding must be set before onViewInitialized runs.
 */
package app.addons

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import android.widget.EditText
import app.addons.AddOnOptionAdapter.OnOptionSelectedListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.seller.priceForQuantity
import app.seller.totalPrice
import app.ui.binding.InvoiceBinding
import bottomsheet.BaseBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView
import com.seldeno.android.models.AddOn
import com.seldeno.android.models.AddOnOption
import com.seldeno.android.models.Products
import com.seldeno.android.utils.formatRupiahWithDefaults
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import com.tokoko.and.R
import androidx.viewbinding.ViewBindings

/** @suppress */
class AddOnsSelectionFragment: BaseBottomSheetDialogFragment(), OnOptionSelectedListener {
    /**
     * Scoped to the host activity, so the same instance is shared with other fragments of that
     * activity.
     */
    @JvmField val viewModelLazy = activityViewModels<CreateBuyerOrderViewModel>()
    /**
     * Assigned in onCreate. updateTotal reads its add-ons, their options' selected flags and its
     * stock.
     */
    lateinit var product : Products
    /**
     * Starts at 1, then is replaced by the "selected_qty" argument and later by whatever the count
     * field parses to, which may be zero or negative.
     */
    @JvmField var quantity = 1
    /**
     * While false, stock is never compared and the out-of-stock text stays hidden.
     */
    private var inventoryEnabled = false
    /**
     * Non-null only between onCreateView and onDestroyView, which is why every access goes through
     * a safe call.
     */
    @JvmField var binding : InvoiceBinding? = null

    override fun setupListeners() {}

    override fun setupViews() {}

    override fun onViewInitialized(view: View, savedInstanceState: Bundle?) {
        // Setting the text fires the watcher below, which re-reads quantity and refreshes the
        // total. Nothing stops quantity from reaching zero or below, so updateTotal disables the
        // total button when it does.
        // Close, one more, one less and add to the cart (QuantityClickListener's cases 0 to 3).
        (binding?.secondaryImage as View?)?.setOnClickListener(QuantityClickListener(this, 0))
        (binding?.inputField as EditText?)?.setText(quantity.toString())
        (binding?.fourthImage as View?)?.setOnClickListener(QuantityClickListener(this, 1))
        (binding?.thirdImage as View?)?.setOnClickListener(QuantityClickListener(this, 2))
        (binding?.inputField as EditText?)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Blank text, or text that does not parse as an Int, leaves quantity at its last
                // value.
                if (s.toString().isBlank().not()) {
                    quantity = s.toString().toIntOrNull() ?: quantity
                    // For example, typing "4" sets quantity to 4 and refreshes the total, and "-2"
                    // parses too, which disables the button.
                    updateTotal()
                }
            }
        })
        // With a null add-on list the RecyclerView gets no adapter and no option callbacks ever
        // arrive.
        product.availableAddOns?.let { addOns ->
            (binding?.listView as RecyclerView?)?.let {
                it.layoutManager = LinearLayoutManager(it.context, RecyclerView.VERTICAL, false)
                // Passing this fragment as the listener routes each option pick to
                // onOptionSelected.
                it.adapter =
                    AddOnAdapter(
                        requireContext(),
                        addOns,
                        this@AddOnsSelectionFragment
                    )
            }
        }

        binding?.titleText?.setOnClickListener(QuantityClickListener(this, 3))
        // Shows the total for the quantity read from the arguments before any user input.
        updateTotal()
    }
    /** @suppress */
    override fun readArguments(bundle: Bundle?) {}
    /** @suppress */
    override fun saveState(bundle: Bundle) {}

    /**
     * Handles the operation when the dialog is first being created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the argument is missing, the cast of null to a non-null type throws, so callers must
        // always supply it.
        product = arguments?.get("product_data") as Products
        // A missing argument falls back to 1, but a value of another type makes the cast throw.
        quantity = arguments?.get("selected_qty") as Int? ?: 1
        arguments?.get("current_total") as Long? ?: product.priceForQuantity(quantity)
        // Absent key or absent arguments both give false.
        inventoryEnabled = arguments?.getBoolean("is_inventory_enabled") ?: false
    }

    /**
     * Handles the creation of the view for the dialog.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.addons_selection,container,false)
        // Id of the view currently looked up, reported if it is missing
        var missingId = R.id.add_addons
        // Each lookup sets missingId before it runs, so when one returns null, return@run leaves
        // the block with the failing id recorded. For example, a layout without tvCount ends with
        // missingId equal to R.id.tvCount.
        run {
            val addAddons = ViewBindings.findChildViewById(root, R.id.add_addons) as AppCompatTextView? ?: return@run
            missingId = R.id.add_addons_container
            val addAddonsContainer = ViewBindings.findChildViewById(root, R.id.add_addons_container) as MaterialCardView? ?: return@run
            missingId = R.id.addProduct
            val addProduct = ViewBindings.findChildViewById(root, R.id.addProduct) as AppCompatTextView? ?: return@run
            missingId = R.id.addons_rv
            val addonsRv = ViewBindings.findChildViewById(root, R.id.addons_rv) as RecyclerView? ?: return@run
            missingId = R.id.close_button
            val closeButton = ViewBindings.findChildViewById(root, R.id.close_button) as AppCompatImageView? ?: return@run
            missingId = R.id.dialog_title
            val dialogTitle = ViewBindings.findChildViewById(root, R.id.dialog_title) as AppCompatTextView? ?: return@run
            missingId = R.id.ivDecrement
            val ivDecrement = ViewBindings.findChildViewById(root, R.id.ivDecrement) as AppCompatImageView? ?: return@run
            missingId = R.id.ivIncrement
            val ivIncrement = ViewBindings.findChildViewById(root, R.id.ivIncrement) as AppCompatImageView? ?: return@run
            missingId = R.id.separator
            val separator = ViewBindings.findChildViewById<View>(root, R.id.separator) ?: return@run
            missingId = R.id.tvCount
            val tvCount = ViewBindings.findChildViewById(root, R.id.tvCount) as AppCompatEditText? ?: return@run
            missingId = R.id.tvOutOfStock
            val tvOutOfStock = ViewBindings.findChildViewById(root, R.id.tvOutOfStock) as AppCompatTextView? ?: return@run
            missingId = R.id.viewProductSelection
            val viewProductSelection = ViewBindings.findChildViewById(root, R.id.viewProductSelection) as ConstraintLayout? ?: return@run
            binding = InvoiceBinding(
                root as ConstraintLayout,
                addAddons,
                addAddonsContainer,
                addProduct,
                addonsRv,
                closeButton,
                dialogTitle,
                ivDecrement,
                ivIncrement,
                separator,
                tvCount,
                tvOutOfStock,
                viewProductSelection
            )
            // Because run is inline, this return leaves onCreateView itself, so the exception
            // below is reached only when a lookup failed.
            return binding!!.rootLayout as View
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /** @suppress */
    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the views lets later callbacks see null and skip their UI updates.
        this.binding = null
    }

    /** @suppress */
    override fun onSheetLayoutCreated(bottomSheetView: FrameLayout) {}

    /** @suppress */
    override fun onStateChanged(
        bottomSheetBehavior: BottomSheetBehavior<FrameLayout>,
        newState: Int,
        offset: Float
    ) {}

    /** @suppress */
    override fun onSlide(view: View, offset: Float) {}

    /**
     * The button is enabled only when quantity is positive, every mandatory add-on has a selected
     * option and, with inventory on, quantity does not exceed stock.
     */
    fun updateTotal(){
        val total = product.totalPrice(quantity, product)
        binding?.titleText?.text = "Total - ${formatRupiahWithDefaults(total, false, 1)}"
        // A non-positive quantity disables the button at once, without checking add-ons or stock
        // and without changing the out-of-stock text.
        if(quantity <= 0){
            binding?.titleText?.isEnabled = false
        }else{
            // An add-on counts as mandatory only when optional is exactly false. One with null
            // options never has a selection, so it keeps the button disabled.
            val isMandatoryAddOnSelected = (product.availableAddOns ?: listOf()).any { addOn ->
                addOn.optional == false && addOn.options?.firstOrNull {
                    it.selected
                } == null
            }.not()
            // Unknown stock becomes 0.0, so with inventory on any positive quantity is out of
            // stock. For example, stock 5.0 with quantity 6 shows the text and disables the
            // button, while quantity 5 hides it.
            val availableQuantity = product.stock ?: 0.0
            val isOutOfStock = if(inventoryEnabled) {
                if(quantity.toDouble() > availableQuantity) {
                    (binding?.valueText as View?)?.show()
                    true
                } else {
                    (binding?.valueText as View?)?.gone()
                    false
                }
            } else {
                (binding?.valueText as View?)?.gone()
                false
            }
            binding?.titleText?.isEnabled = isMandatoryAddOnSelected && isOutOfStock.not()
        }
    }

    /**
     * Invoked when any option for a single add-on is selected.
     *
     * @param addOn The [AddOn].
     * @param addOnOption The [AddOnOption].
     */
    override fun onOptionSelected(addOn: AddOn, addOnOption: AddOnOption) {
        // A pick can complete a mandatory add-on, so the button state and total are recomputed.
        updateTotal()
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
