/*
 * Shows a bottom-sheet dialog where the user types a product stock quantity and hands the result
 * to the caller through quantityCallback. onCreate reads the "isFromProductPage" argument.
 * onCreateView inflates and binds the views. onViewCreated uses the flag to choose which of the
 * two save buttons is visible, then wires the close, save and text listeners. The text watcher
 * keeps quantity and the visible button's enabled state in step with the input, and each save
 * click dismisses the sheet and sends the last valid quantity.
 */
package account

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ContentBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tokoko.and.R
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings

public class UpdateStockBottomSheet(
    @JvmField val quantityCallback: (Double) -> Unit,
) : BottomSheetDialogFragment() {
    /**
     * Null until onCreateView succeeds; every later access uses !!, so listeners and
     * updateButtonState depend on onCreateView having run first.
     */
    private var binding: ContentBinding? = null
    /**
     * Defaults to 10, so saving without editing the field sends 10.0; invalid input leaves the
     * last accepted value in place.
     */
    @JvmField var quantity: Int = 10
    /**
     * Bundle.getBoolean returns false when the argument is absent, so the sheet defaults to the
     * all-products layout.
     */
    private var fromProductPage = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        (dialog as BottomSheetDialog).behavior.skipCollapsed = true
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            fromProductPage = it.getBoolean("isFromProductPage")
        }
        // setStyle has to run before the dialog is built in onCreateDialog, which is why it sits
        // in onCreate.
        setStyle(STYLE_NORMAL, R.style.DialogStyleRounded)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.update_stock_all_products_bottomsheet, container, false)
        // Tracks the id being looked up so a missing child view can be reported by name
        var missingId = R.id.btnSaveInventoryStock
        // Each lookup only happens if the previous view was found, so the lookups run in a fixed
        // order. For example, if etProductStock is absent, missingId still holds its id at the
        // throw below, and the error names that view.
        val btnSaveInventoryStock = ViewBindings.findChildViewById(view, R.id.btnSaveInventoryStock) as ConstraintLayout?
        if (btnSaveInventoryStock != null) {
            missingId = R.id.btnSaveInventoryStockProductPage
            val btnSaveInventoryStockProductPage =
                ViewBindings.findChildViewById(view, R.id.btnSaveInventoryStockProductPage) as AppCompatTextView?
            if (btnSaveInventoryStockProductPage != null) {
                missingId = R.id.etProductStock
                val etProductStock = ViewBindings.findChildViewById(view, R.id.etProductStock) as AppCompatEditText?
                if (etProductStock != null) {
                    missingId = R.id.ivCloseDialog
                    val ivCloseDialog = ViewBindings.findChildViewById(view, R.id.ivCloseDialog) as ImageView?
                    if (ivCloseDialog != null) {
                        missingId = R.id.tvAddBulkProductStock
                        val tvAddBulkProductStock =
                            ViewBindings.findChildViewById(view, R.id.tvAddBulkProductStock) as AppCompatTextView?
                        if (tvAddBulkProductStock != null) {
                            missingId = R.id.tvLabelWajib
                            val tvLabelWajib = ViewBindings.findChildViewById(view, R.id.tvLabelWajib) as AppCompatTextView?
                            if (tvLabelWajib != null) {
                                missingId = R.id.tvUpdateStock
                                val tvUpdateStock = ViewBindings.findChildViewById(view, R.id.tvUpdateStock) as AppCompatTextView?
                                if (tvUpdateStock != null) {
                                    missingId = R.id.tvUpdateStockProduct
                                    val tvUpdateStockProduct =
                                        ViewBindings.findChildViewById(view, R.id.tvUpdateStockProduct) as AppCompatTextView?
                                    if (tvUpdateStockProduct != null) {
                                        missingId = R.id.tvWithdrawalLimit
                                        val tvWithdrawalLimit =
                                            ViewBindings.findChildViewById(view, R.id.tvWithdrawalLimit) as AppCompatTextView?
                                        if (tvWithdrawalLimit != null) {
                                            missingId = R.id.viewError
                                            val viewError = ViewBindings.findChildViewById(view, R.id.viewError) as ConstraintLayout?
                                            if (viewError != null) {
                                                // The cast requires the layout root to be a
                                                // ConstraintLayout; any other root type fails with
                                                // ClassCastException here.
                                                binding = ContentBinding(
                                                    view as ConstraintLayout,
                                                    btnSaveInventoryStock,
                                                    btnSaveInventoryStockProductPage,
                                                    etProductStock,
                                                    ivCloseDialog,
                                                    tvAddBulkProductStock,
                                                    tvLabelWajib,
                                                    tvUpdateStock,
                                                    tvUpdateStockProduct,
                                                    tvWithdrawalLimit,
                                                    viewError
                                                )
                                                return binding!!.root
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Exactly one save button is visible at a time, and updateButtonState later touches only
        // that visible button.
        if (fromProductPage) {
            binding!!.tvUpdateStock.setText(R.string.change_all_product_stock)
            binding!!.btnSaveInventoryStock.gone()
            binding!!.btnSaveInventoryStockProductPage.show()
        } else {
            binding!!.tvUpdateStock.setText(R.string.update_product_stock)
            binding!!.btnSaveInventoryStock.show()
            binding!!.btnSaveInventoryStockProductPage.gone()
        }

        // The callback receives -1.0 on close, a value outside the accepted 1..99999 range, so the
        // caller can tell a cancel apart from a real quantity.
        binding!!.ivCloseDialog.setOnClickListener {
            dismiss()
            quantityCallback(-1.0)
        }

        binding!!.btnSaveInventoryStockProductPage.setOnClickListener {
            dismiss()
            quantityCallback(quantity.toDouble())
        }

        binding!!.btnSaveInventoryStock.setOnClickListener {
            dismiss()
            quantityCallback(quantity.toDouble())
        }

        binding!!.etProductStock.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // An empty or whitespace-only field marks the input as invalid but leaves
                // viewError's visibility unchanged.
                if (s == null || s.isBlank()) {
                    binding!!.etProductStock.setBackgroundResource(R.drawable.rounded_border_error_4_radius)
                    updateButtonState(true)
                    return
                }

                // Text that cannot be parsed is mapped to a value outside the range so it falls
                // into one of the branches below. "-99999999999" becomes Int.MIN_VALUE and goes to
                // the below-1 branch, while "12345678901" or non-numeric text becomes
                // Int.MAX_VALUE and shows the error view.
                val number = s.toString().toIntOrNull() ?: if (s.startsWith("-")) Int.MIN_VALUE else Int.MAX_VALUE

                // Accepted stock range is 1..99999; only the upper bound shows the error view
                if (number > 99999) {
                    binding!!.viewError.show()
                    binding!!.etProductStock.setBackgroundResource(R.drawable.rounded_border_error_4_radius)
                    updateButtonState(true)
                } else if (number < 1) {
                    binding!!.etProductStock.setBackgroundResource(R.drawable.rounded_border_error_4_radius)
                    updateButtonState(true)
                } else {
                    binding!!.viewError.gone()
                    binding!!.etProductStock.setBackgroundResource(R.drawable.rounded_border_input)
                    updateButtonState(false)
                    // Re-parsing cannot throw here, because failed parses were mapped to
                    // Int.MIN_VALUE or Int.MAX_VALUE and can never reach this branch. For example,
                    // "250" becomes a quantity of 250.
                    quantity = s.toString().toInt()
                }
            }
        })
    }

    /**
     * In product-page mode only the enabled flag changes. In the other mode the background
     * drawable and clickability are switched as well. If the fragment has no context, the
     * background is set to null.
     */
    private fun updateButtonState(isInvalid: Boolean) {
        if (fromProductPage) {
            binding!!.btnSaveInventoryStockProductPage.isEnabled = !isInvalid
        } else {
            binding!!.btnSaveInventoryStock.background = if (isInvalid) {
                context?.let { ContextCompat.getDrawable(it, R.drawable.rounded_inactive_button) }
            } else {
                context?.let { ContextCompat.getDrawable(it, R.drawable.rounded_button) }
            }
            binding!!.btnSaveInventoryStock.isClickable = !isInvalid
            binding!!.btnSaveInventoryStock.isEnabled = !isInvalid
        }
    }
}
