/*
 * Handles the clicks of the add-product bottom sheet, and kind picks one of nine actions when the
 * listener is built. Kind 1 and the default step the product quantity up or down by one. They
 * write it to the quantity field and the view model's LiveData, then pass it to the wholesale
 * price adapter. Kinds 0 and 5 show anchored tooltips, kind 2 flips wholesale visibility, kind 6
 * rounds the typed discount and kind 7 enables the price field. Kinds 3 and 4 close the dialog,
 * and kind 4 first hands the draft to the selection callback. All state lives in the sheet and its
 * view model, which this class reads and writes through getters.
 */
package invoice.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.MutableLiveData;

import app.invoice.adapters.WholesalePriceAdapter;

import com.tokoko.and.R;
import com.seldeno.android.utils.ExtensionKt;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import databinding.InvoiceAddProductBottomsheetBinding;

public final class InvoiceClickListener implements View.OnClickListener {
    // Selects which of the bottom sheet's click actions this instance performs.
    public final int kind;
    public final InvoiceAddProductBottomSheet bottomSheet;

    public InvoiceClickListener(InvoiceAddProductBottomSheet invoiceAddProductBottomSheet, int i) {
        this.kind = i;
        this.bottomSheet = invoiceAddProductBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        // str, valueOf and number are scratch values shared by the branches. number starts at 1.0,
        // which is the fallback quantity for the wholesale adapter and the value kind 4 resets the
        // quantity to.
        String str = null;
        Object valueOf = null;
        Number number = 1.0;
        switch (i) {
            case 0: {
                InvoiceAddProductBottomSheet invoiceAddProductBottomSheet = this.bottomSheet;
                SimpleTooltip.Builder tooltipBuilder = new SimpleTooltip.Builder(invoiceAddProductBottomSheet.getContext());
                InvoiceAddProductBottomsheetBinding contentBinding = invoiceAddProductBottomSheet.getBinding();
                // If the binding is gone the anchor becomes null, and if the context or its
                // resources are missing the text becomes null. The tooltip is still built and
                // shown in those cases.
                tooltipBuilder.anchorView(contentBinding != null ? contentBinding.quantityInfoIcon : null);
                Context context = invoiceAddProductBottomSheet.getContext();
                if (context != null) {
                    Resources resources = context.getResources();
                    if (resources != null) {
                        str = resources.getString(R.string.link_invoice_inventory_quantity_tooltip);
                    }
                }
                tooltipBuilder.text(str);
                tooltipBuilder.gravity(80);
                // contentView points the tooltip at the custom layout and at the TextView inside
                // it that receives the text.
                tooltipBuilder.contentView(R.layout.tooltip_custom_layout, R.id.tooltip_text);
                tooltipBuilder.dismissOnOutsideTouch(true);
                tooltipBuilder.dismissOnInsideTouch(true);
                tooltipBuilder.build().show();
                return;
            }
            case 1: {
                InvoiceAddProductBottomSheet invoiceAddProductBottomSheet = this.bottomSheet;
                // Nothing happens while the quantity LiveData holds no value, so the plus button
                // only works after a quantity has been set.
                if (invoiceAddProductBottomSheet.getViewModel().getProductQuantity().getValue() != null) {
                    Double d = invoiceAddProductBottomSheet.getViewModel().getProductQuantity().getValue();
                    if (d != null) {
                        valueOf = d + 1;
                    }
                    // For decimal quantities the sum goes through ExtensionKt.formatDecimal and is
                    // parsed back, so the stored value and the field's text both pass through that
                    // formatting. Integer quantities skip this step and show the Double's own
                    // text.
                    if (!invoiceAddProductBottomSheet.isIntegerQuantity()) {
                        valueOf = Double.parseDouble(ExtensionKt.formatDecimal(String.valueOf(valueOf)));
                        InvoiceAddProductBottomsheetBinding contentBinding = invoiceAddProductBottomSheet.getBinding();
                        if (contentBinding != null) {
                            EditText editText = contentBinding.quantityInput;
                            if (editText != null) {
                                editText.setText(ExtensionKt.formatDecimal(String.valueOf(valueOf)));
                            }
                        }
                    } else {
                        InvoiceAddProductBottomsheetBinding contentBinding = invoiceAddProductBottomSheet.getBinding();
                        if (contentBinding != null) {
                            EditText editText = contentBinding.quantityInput;
                            if (editText != null) {
                                editText.setText(String.valueOf(valueOf));
                            }
                        }
                    }
                    ((MutableLiveData) invoiceAddProductBottomSheet.getViewModel().getProductQuantity()).setValue(valueOf);
                    // The adapter is updated only after setValue, so it reads back the quantity
                    // just stored. If that read gives null, it gets 1.0 instead, and
                    // notifyDataSetChanged refreshes all rows for the new quantity.
                    WholesalePriceAdapter wholesalePriceAdapter = invoiceAddProductBottomSheet.getWholesaleAdapter();
                    if (wholesalePriceAdapter != null) {
                        Number quantity = invoiceAddProductBottomSheet.getViewModel().getProductQuantity().getValue();
                        if (quantity != null) {
                            number = quantity;
                        }
                        wholesalePriceAdapter.setSelectedQuantity(number.doubleValue());
                        wholesalePriceAdapter.notifyDataSetChanged();
                    }
                }
                return;
            }
            case 2: {
                InvoiceAddProductBottomSheet invoiceAddProductBottomSheet = this.bottomSheet;
                MutableStateFlow<Boolean> mutableStateFlow = invoiceAddProductBottomSheet.getWholesaleVisible();
                // Flips the current boolean in the StateFlow, and any collectors of
                // getWholesaleVisible receive the new value.
                mutableStateFlow.setValue(!mutableStateFlow.getValue().booleanValue());
                return;
            }
            case 3: {
                Dialog dialog = this.bottomSheet.getDialog();
                if (dialog != null) {
                    // Kind 3 only closes the dialog. When the sheet has no dialog, getDialog
                    // returns null and the click does nothing.
                    dialog.dismiss();
                }
                return;
            }
            case 4: {
                InvoiceAddProductBottomSheet invoiceAddProductBottomSheet = this.bottomSheet;
                // The callback runs before the quantity LiveData is reset to 1.0 and the dialog
                // dismissed, so the shared view model is left holding a quantity of one.
                invoiceAddProductBottomSheet.getOnProductSelected().invoke(invoiceAddProductBottomSheet.getDraftModel());
                ((MutableLiveData) invoiceAddProductBottomSheet.getViewModel().getProductQuantity()).setValue(number);
                Dialog dialog = invoiceAddProductBottomSheet.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            case 5: {
                InvoiceAddProductBottomSheet invoiceAddProductBottomSheet = this.bottomSheet;
                // The wholesale tooltip text is used only when a wholesale adapter exists and
                // holds at least one item. Otherwise the plain discount text is shown.
                int tooltipText = invoiceAddProductBottomSheet.getWholesaleAdapter() != null && invoiceAddProductBottomSheet.getWholesaleAdapter().getItemCount() > 0 ? R.string.invoice_discount_wholesale_tooltip : R.string.invoice_discount_tooltip;
                SimpleTooltip.Builder tooltipBuilder = new SimpleTooltip.Builder(invoiceAddProductBottomSheet.getContext());
                InvoiceAddProductBottomsheetBinding contentBinding = invoiceAddProductBottomSheet.getBinding();
                tooltipBuilder.anchorView(contentBinding != null ? contentBinding.discountInfoIcon : null);
                Context context = invoiceAddProductBottomSheet.getContext();
                if (context != null) {
                    Resources resources = context.getResources();
                    if (resources != null) {
                        str = resources.getString(tooltipText);
                    }
                }
                tooltipBuilder.text(str);
                tooltipBuilder.gravity(80);
                tooltipBuilder.dismissOnInsideTouch(true);
                tooltipBuilder.dismissOnOutsideTouch(true);
                tooltipBuilder.contentView(R.layout.tooltip_custom_layout, R.id.tooltip_text);
                tooltipBuilder.build().show();
                return;
            }
            case 6: {
                InvoiceAddProductBottomSheet invoiceAddProductBottomSheet = this.bottomSheet;
                InvoiceAddProductBottomsheetBinding contentBinding;
                // The previous-discount flag is cleared before parsing, so it ends up false even
                // when the input is not a number.
                invoiceAddProductBottomSheet.getPreviousDiscount().setValue(Boolean.FALSE);
                // The rounded text is parsed back with Double.parseDouble, so it needs a '.' separator.
                DecimalFormat decimalFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
                contentBinding = invoiceAddProductBottomSheet.getBinding();
                if (contentBinding != null) {
                    AppCompatEditText editText = contentBinding.discountInput;
                    if (editText != null) {
                        valueOf = editText.getText();
                    }
                }
                // Empty text and a missing binding both fail here: a null value becomes the string
                // "null", which parseDouble rejects, so the branch returns without touching the
                // discount state. For example, 7.126 is stored as 7.13, while 3.0 becomes the text
                // 3 and is stored as 3.0, and the field is rewritten with that text.
                try {
                    str = decimalFormat.format(Double.parseDouble(String.valueOf(valueOf)));
                } catch (NumberFormatException e) {
                    return;
                }
                MutableStateFlow<Double> mutableStateFlow;
                mutableStateFlow = invoiceAddProductBottomSheet.getDiscountAmount();
                mutableStateFlow.setValue(Double.parseDouble(str));
                contentBinding = invoiceAddProductBottomSheet.getBinding();
                if (contentBinding != null) {
                    EditText editText2 = contentBinding.discountInput;
                    if (editText2 != null) {
                        editText2.setText(str);
                    }
                }
                return;
            }
            case 7: {
                // Only sets the flag to true; nothing in this class sets it back to false.
                this.bottomSheet.getEnablePriceField().setValue(Boolean.TRUE);
                return;
            }
            default: {
                InvoiceAddProductBottomSheet invoiceAddProductBottomSheet = this.bottomSheet;
                // Follows kind 1 step for step but subtracts one instead of adding. The rounded
                // value is kept in its own variable, and the field's text is formatted from that
                // variable directly.
                if (invoiceAddProductBottomSheet.getViewModel().getProductQuantity().getValue() != null) {
                    Double d = invoiceAddProductBottomSheet.getViewModel().getProductQuantity().getValue();
                    if (d != null) {
                        // Worked example: 1.0 becomes 0.0. This code does not check for going
                        // below zero. InvoiceChangeObserver disables the decrement button once the
                        // quantity is below 1.
                        valueOf = d - 1;
                    }
                    if (!invoiceAddProductBottomSheet.isIntegerQuantity()) {
                        Double rounded = Double.parseDouble(ExtensionKt.formatDecimal(String.valueOf(valueOf)));
                        valueOf = rounded;
                        InvoiceAddProductBottomsheetBinding contentBinding = invoiceAddProductBottomSheet.getBinding();
                        if (contentBinding != null) {
                            EditText editText = contentBinding.quantityInput;
                            if (editText != null) {
                                editText.setText(ExtensionKt.formatDecimal(rounded.toString()));
                            }
                        }
                    } else {
                        InvoiceAddProductBottomsheetBinding contentBinding = invoiceAddProductBottomSheet.getBinding();
                        if (contentBinding != null) {
                            EditText editText = contentBinding.quantityInput;
                            if (editText != null) {
                                editText.setText(String.valueOf(valueOf));
                            }
                        }
                    }
                    ((MutableLiveData) invoiceAddProductBottomSheet.getViewModel().getProductQuantity()).setValue(valueOf);
                    WholesalePriceAdapter wholesalePriceAdapter = invoiceAddProductBottomSheet.getWholesaleAdapter();
                    if (wholesalePriceAdapter != null) {
                        Number quantity = invoiceAddProductBottomSheet.getViewModel().getProductQuantity().getValue();
                        if (quantity != null) {
                            number = quantity;
                        }
                        wholesalePriceAdapter.setSelectedQuantity(number.doubleValue());
                        wholesalePriceAdapter.notifyDataSetChanged();
                    }
                }
                return;
            }
        }
    }
}
