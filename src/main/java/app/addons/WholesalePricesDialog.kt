/*
 * Bottom sheet that lists a product's wholesale price tiers. onCreate reads the product from the
 * "product_data" argument. onCreateView inflates the layout and builds the binding, throwing if
 * any required child view is missing. onViewCreated wires the close button and fills the list with
 * a WholesalePriceAdapter. onDestroyView drops the binding, so binding is non-null only between
 * view creation and destruction.
 */
package app.addons

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tokoko.and.R
import com.seldeno.android.models.Products
import app.click.ClickHandler
import app.ui.binding.ScreenBinding

class WholesalePricesDialog : BottomSheetDialogFragment() {
    var binding: ScreenBinding? = null

    /**
     * Set in onCreate from arguments and read in onViewCreated; it stays null when the fragment
     * has no arguments, and then the list is left empty.
     */
    var product: Products? = null

    @Override
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // skipCollapsed with STATE_EXPANDED opens the sheet at full height. It is never left
        // half-open, so dragging it down dismisses it instead of collapsing it.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.behavior.skipCollapsed = true
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }
    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is STYLE_NORMAL with the DialogStyle theme. setStyle only takes effect when
        // called before the dialog is created, which is why it runs in onCreate.
        this.setStyle(0, R.style.DialogStyle)
        
        // Retrieve the product data from arguments
        arguments?.let {
            // When arguments exist, "product_data" must hold a Products parcelable; otherwise !!
            // throws.
            product = it.getParcelable<Products>("product_data")!!
        }
    }

    @Override
    public override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Each lookup sets missingId first, so the exception reports the first absent view in the
        // order close_button, dialog_title, list, prices_title, quantities_title, separator.
        val view = inflater.inflate(R.layout.fragment_wholesale_prices, container, false)
        // Id of the child view that is looked up next, reported if it is missing
        var missingId = R.id.close_button
        val closeButton = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.close_button)
        if (closeButton != null) {
            missingId = R.id.dialog_title
            val dialogTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.dialog_title)
            if (dialogTitle != null) {
                missingId = R.id.dialog_wholesale_price_rv
                val priceList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.dialog_wholesale_price_rv)
                if (priceList != null) {
                    missingId = R.id.prices_title
                    val pricesTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.prices_title)
                    if (pricesTitle != null) {
                        missingId = R.id.quantities_title
                        val quantitiesTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.quantities_title)
                        if (quantitiesTitle != null) {
                            missingId = R.id.separator
                            val separator = ViewBindings.findChildViewById<View>(view, R.id.separator)
                            if (separator != null) {
                                val newBinding = ScreenBinding(view as ConstraintLayout, closeButton, dialogTitle, priceList,
                                        pricesTitle, quantitiesTitle, separator)
                                binding = newBinding
                                return newBinding.root as View
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    @Override
    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the destroyed view be released; later code reaches it only
        // through binding?.
        binding = null
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.closeButton?.setOnClickListener(ClickHandler(this))

        // Use the product data passed via arguments
        product?.let { product ->
            val wholesalePrices = product.wholesalePrices?.prices ?: return
            
            binding?.recyclerView?.apply {
                adapter = WholesalePriceAdapter(wholesalePrices)
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            }
        }
    }

    companion object {
        // The id the merged click listener (ClickHandler) reads for this sheet.
        const val DEFAULT_ID = 0
    }
}
