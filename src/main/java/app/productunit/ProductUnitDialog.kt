/*
 * A bottom sheet dialog that lists a store's product units and lets the user pick one, rename one
 * or add a new one. onCreateView looks up every child view by id into an InvoiceBinding and throws
 * if any is missing. onViewInitialized restores storeId and unitName, attaches the adapter to the
 * list and wires the close and add taps, and setupListeners asks the presenter for the units of
 * storeId. Results come back through ProductUnitView: showLoading swaps the shimmer and the list,
 * and showUnits marks the unit matching unitName. setupUnitInput turns the bottom area into a text
 * field whose confirm tap sends currentInput to either AddUnitAction or a presenter update.
 */
package app.productunit

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsTracker2
import app.ui.binding.InvoiceBinding
import bottomsheet.BaseBottomSheetDialogFragment
import bottomsheet.DividerItemDecoration
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tokoko.and.R
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.requestFocusSafely
import com.seldeno.android.utils.show
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

class ProductUnitDialog : BaseBottomSheetDialogFragment(), ProductUnitView {

    //region Companion
    companion object {
        val LOG_TAG: String = ProductUnitDialog::class.java.simpleName
    }
    //endregion

    //region Dependency Injection
    val presenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Koin builds the presenter with this dialog as its parameter, once, on first access;
        // SYNCHRONIZED keeps a second thread from building another.
        get<ProductUnitPresenter> { parametersOf(this) }
    }
    //endregion

    //region Member Variables
    var storeId = ""
    /**
     * Latest text of the unit field; setupUnitInput seeds it and each text change replaces it, and
     * the confirm tap sends it.
     */
    var currentInput = ""
    /** Hears of the unit picked in the list (the product form's unit field). */
    @JvmField
    var unitCallback: ((ProductUnitData) -> Unit)? = null
    /**
     * Name of the unit to mark as selected in showUnits; set from the saved bundle or when a unit
     * is picked through onEditClicked.
     */
    private var unitName: String? = null
    /**
     * Non-null only between onCreateView and onDestroyView; every view access goes through
     * binding?, so calls outside that window change nothing.
     */
    private var binding: InvoiceBinding? = null
    //endregion

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = super.onCreateDialog(savedInstanceState)
        // Skipping the collapsed state while starting expanded makes the sheet open at full height
        // and hide, rather than stop half-way, when dragged down.
        val behavior = (d as BottomSheetDialog).behavior
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return d
    }

    override fun setupListeners() {
        // Sends whatever storeId holds at this point, so it must be set or restored first;
        // otherwise the empty string goes to the presenter.
        presenter.getListProductUnit(storeId)
    }

    override fun setupViews() {
    }

    fun setupObservers() {
    }

    override fun onViewInitialized(view: View, savedInstanceState: Bundle?) {

        readArguments4(savedInstanceState)

        (binding?.listView as RecyclerView?)?.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = this@ProductUnitDialog.adapter
            addItemDecoration(DividerItemDecoration(context, 52))
            itemAnimator = DefaultItemAnimator()
        }

        (binding?.containerView as View?)?.setOnClickListener { dismiss() }

        (binding?.inputField as View?)?.setOnClickListener {
            (binding?.secondaryImage as EditText?)?.text = null
            (binding?.valueText as TextView?)?.text = getString(R.string.unit_char_limit, 0)
            // The add tap clears the field, resets the counter to 0, then opens the input with
            // AddUnitAction, so confirming creates a new unit instead of updating one.
            setupUnitInput("", AddUnitAction(this))
        }

    }

    override fun showLoading(isLoading: Boolean) {
        // Runs on the main dispatcher of the fragment's lifecycle scope, so the view swap happens
        // on the main thread and stops once that scope is cancelled.
        lifecycleScope.launch {
            // false hides the shimmer and shows the list; true shows the animated shimmer in place
            // of the list.
            if (!isLoading) {
                (binding?.thirdView as ShimmerFrameLayout?)?.gone()
                (binding?.listView as RecyclerView?)?.show()
                (binding?.thirdView as ShimmerFrameLayout?)?.stopShimmer()
            } else {
                (binding?.thirdView as ShimmerFrameLayout?)?.show()
                (binding?.listView as RecyclerView?)?.gone()
                (binding?.thirdView as ShimmerFrameLayout?)?.startShimmer()
            }
        }
    }

    override fun readArguments(bundle: Bundle?) = readArguments4(bundle)

    override fun saveState(bundle: Bundle) {
        // Saves storeId and unitName, so a restored dialog can mark the current unit.
        bundle.putString("EXTRA_STORE_ID", storeId)
        // unitName may be null here, which stores a null value under the key.
        bundle.putString("EXTRA_UNIT_NAME", unitName)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.product_unit_view_dialog, container, false)
        // Remembers the id of the first view that could not be found in the layout
        var missingId = R.id.etAddUnits
        // return@run on any null lookup leaves the block early and falls through to the throw
        // below.
        run {
            val etAddUnits = ViewBindings.findChildViewById<EditText>(view, R.id.etAddUnits) ?: return@run
            missingId = R.id.guideline
            val guideline = ViewBindings.findChildViewById<Guideline>(view, R.id.guideline) ?: return@run
            missingId = R.id.guidelineUnit
            val guidelineUnit = ViewBindings.findChildViewById<Guideline>(view, R.id.guidelineUnit) ?: return@run
            missingId = R.id.ivCloseDialog
            val ivCloseDialog = ViewBindings.findChildViewById<ImageView>(view, R.id.ivCloseDialog) ?: return@run
            missingId = R.id.rvProductUnitList
            val rvProductUnitList =
                ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvProductUnitList) ?: return@run
            missingId = R.id.shimmer_view_container
            val shimmerViewContainer =
                ViewBindings.findChildViewById<ShimmerFrameLayout>(view, R.id.shimmer_view_container) ?: return@run
            missingId = R.id.tvAddUnit
            val tvAddUnit = ViewBindings.findChildViewById<TextView>(view, R.id.tvAddUnit) ?: return@run
            missingId = R.id.tvAddUnitTitle
            val tvAddUnitTitle =
                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvAddUnitTitle) ?: return@run
            missingId = R.id.tvDialogTitle
            val tvDialogTitle =
                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvDialogTitle) ?: return@run
            missingId = R.id.tvSaveProductUnit
            val tvSaveProductUnit =
                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvSaveProductUnit) ?: return@run
            missingId = R.id.unitCharLimit
            val unitCharLimit =
                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.unitCharLimit) ?: return@run
            missingId = R.id.viewBottom
            val viewBottom = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.viewBottom) ?: return@run
            // Built only when all twelve children were found; the root view must be a
            // ConstraintLayout or the cast throws.
            binding = InvoiceBinding(
                view as ConstraintLayout, etAddUnits, guideline, guidelineUnit, ivCloseDialog,
                rvProductUnitList, shimmerViewContainer, tvAddUnit, tvAddUnitTitle, tvDialogTitle,
                tvSaveProductUnit, unitCharLimit, viewBottom
            )
            // Pan mode shifts the window so the focused unit field stays above the keyboard
            // instead of resizing the sheet.
            dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            // A non-local return from the inline run block, so onCreateView ends here on success.
            return binding?.rootLayout as View
        }
        // Reached only when a lookup returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onSheetLayoutCreated(bottomSheetView: FrameLayout) {
    }

    override fun onSlide(view: View, slideOffset: Float) {
    }

    override fun onStateChanged(bottomSheetBehavior: BottomSheetBehavior<FrameLayout>, newState: Int, slideOffset: Float) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the presenter release its work after the fragment is gone; if presenter was never
        // used, this access creates it first.
        presenter.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the destroyed view hierarchy is not kept alive by this
        // fragment.
        binding = null
    }

    //region presenter
    override fun showUnits(units: List<ProductUnitData>) {
        // Only the first unit whose name equals unitName is marked, and the flag is set on the
        // passed list's own element; e.g. units [kg, pcs] with unitName "pcs" gives index 1.
        val indexToRemove = units.indexOfFirst { it.unitName == unitName }
        if(indexToRemove != -1) units[indexToRemove].isSelected = true
        adapter.units = units
        // A full refresh, since the whole list is replaced.
        adapter.notifyDataSetChanged()
        if (units.isNotEmpty()) {
            (binding?.listView as RecyclerView?)?.scrollToPosition(units.size - 1)
        }
        // Each new list puts the bottom area back into its add-button state.
        showInputs()
    }

    /**
     * Hides the text-entry views and shows the add tap target; hideInputs does the exact reverse.
     */
    override fun showInputs() {
        (binding?.fourthText as View?)?.gone()
        (binding?.secondaryImage as EditText?)?.gone()
        (binding?.valueText as TextView?)?.gone()
        binding?.titleText?.gone()
        (binding?.inputField as View?)?.show()
    }

    override fun showMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    override fun hideInputs() {
        (binding?.fourthText as View?)?.show()
        (binding?.secondaryImage as EditText?)?.show()
        (binding?.valueText as TextView?)?.show()
        binding?.titleText?.show()
        (binding?.inputField as View?)?.gone()
    }
    //endregion presenter

    //region adapter
    private val adapter = ProductUnitAdapter(object : ProductUnitListener {
        // Opens the input filled with the unit's name; the confirm sends a fresh ProductUnitData
        // that keeps createdAt, storeId and unitId and carries the edited name.
        override fun onUnitClicked(unit: ProductUnitData) {
            // Logged when the unit is tapped, before any save takes place.
            AnalyticsTracker2.instance.logSimpleEvent("edit_product_unit_tap_save")
            setupUnitInput(unit.unitName) {
                presenter.updateProductUnit(
                    ProductUnitData(
                        createdAt = unit.createdAt,
                        unitName = it,
                        storeId = unit.storeId,
                        unitId = unit.unitId
                    )
                )
            }
        }

        override fun onEditClicked(unit: ProductUnitData) {
            // Remembered so that a saved state records the picked unit, then the caller gets the
            // unit and the sheet closes.
            unitName = unit.unitName
            unitCallback?.invoke(unit)
            dismiss()
        }

    })
    //endregion adapter

    //region setup
    private fun readArguments4(savedInstanceState: Bundle?) {
        // A null bundle or a missing key leaves storeId and unitName unchanged. Keys are removed
        // after reading, so reading the same bundle again keeps the values read first.
        savedInstanceState?.let {
            // The value read first wins on a later read, since each key is removed right after it
            // is used.
            storeId = it.getString("EXTRA_STORE_ID") ?: storeId
            it.remove("EXTRA_STORE_ID")
            unitName = it.getString("EXTRA_UNIT_NAME") ?: unitName
            it.remove("EXTRA_UNIT_NAME")
        }
    }

    /**
     * Each call attaches one more TextWatcher, and earlier ones remain attached and repeat the
     * same updates; the click listener is replaced instead, so only the latest confirmAction runs.
     */
    fun setupUnitInput(name: String?, confirmAction: (unitName: String) -> Unit) {
        (binding?.fourthText as View?)?.show()
        (binding?.secondaryImage as EditText?)?.show()
        (binding?.valueText as TextView?)?.show()
        binding?.titleText?.show()
        (binding?.inputField as View?)?.gone()
        (binding?.secondaryImage as EditText?)?.setText(name)
        // A null name becomes an empty currentInput.
        currentInput = name.orEmpty()
        (binding?.secondaryImage as EditText?)?.run {
            // Puts the cursor after the prefilled text, e.g. index 3 for "Box".
            setSelection(this.text.toString().length)
        }
        (binding?.valueText as TextView?)?.text = getString(
            R.string.unit_char_limit, (binding?.secondaryImage as EditText?)?.text.toString().length
        )
        (binding?.secondaryImage as EditText?)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                (binding?.fourthText as View?)?.isEnabled = s?.toString()?.isNotBlank()!!
                // Kept in step with every edit so the confirm tap sends the current text, not the
                // prefilled name.
                currentInput = s.toString()
                (binding?.valueText as TextView?)?.text = getString(R.string.unit_char_limit, currentInput.length)
            }
        })

        (binding?.fourthText as View?)?.setOnClickListener {
            // Sends currentInput, the latest text of the field, to the add or update action.
            confirmAction.invoke(currentInput)
        }

        (binding?.secondaryImage as EditText?)?.requestFocusSafely()
    }
    //endregion setup

    //region Builder
    class Builder {
        var fragmentManager: FragmentManager? = null
        /**
         * Receives the chosen unit when SelectUnitAction is invoked.
         */
        var onSelect: ((ProductUnitData) -> Unit)? = null
        var title: String? = null
        var name: String = ""
    }
    //endregion

}
