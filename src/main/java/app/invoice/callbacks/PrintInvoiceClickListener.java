/*
 * Handles three actions on the invoice print screen, picked by an integer kind: printing a receipt
 * on a saved Bluetooth printer, going back, and exporting the print layout as a PDF. Printing
 * reads the saved printer list as JSON from shared preferences. With no printer it opens a setup
 * dialog; otherwise it builds receipt lines from the text already shown in the activity's print
 * layout and passes them, in order, to BluetoothPrintHelper. The PDF path renders the same layout
 * root to a file, turns the file into a content URI through FileProvider, and offers an indefinite
 * snackbar whose action opens it. Every branch reads the activity's binding, so the layout must
 * already be inflated and filled.
 */
package app.invoice.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.tokoko.and.R;
import com.seldeno.android.ui.invoice.ui.InvoicePrintActivity;
import com.seldeno.android.utils.ExtensionKt;

import app.printer.BluetoothPrintHelper;
import app.printer.OpenSetupPrinterDialog;
import app.printer.PrinterStorage;
import app.printer.adapter.PrinterData;
import app.printer.adapter.PrinterItem;
import printing.PrintLine;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class PrintInvoiceClickListener implements View.OnClickListener {
    private final InvoicePrintActivity activity;

    /**
     * 0 prints, 1 goes back, and any other value exports the PDF.
     */
    private final int kind;


    public PrintInvoiceClickListener(InvoicePrintActivity activity, int kind) {
        this.kind = kind;

        this.activity = activity;

    }


    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                final InvoicePrintActivity this$0 = activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The preference file name and key must match wherever the printer list is saved,
                // or the list reads as empty and the setup dialog appears.
                SharedPreferences sharedPreference = this$0.getSharedPreferences("PINTER_PREF", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreference.edit();
                Gson gson = new Gson();

                // Given the empty default, Gson returns null instead of a list, and the null check
                // below turns that into an empty printer list.
                String printerJson = sharedPreference.getString("INSTALLED_PRINTERS", "");
                // A TypeToken type keeps the element type; a bare list class would make Gson build
                // maps instead of PrinterItem objects.
                Type type = new PrinterStorage.PrinterListType().getType();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(type, "object : TypeToken<Array…PrinterItem?>?>() {}.type");

                ArrayList<PrinterStorage.PrinterItem> printerData = (ArrayList<PrinterStorage.PrinterItem>) gson.fromJson(printerJson, type);

                ArrayList<PrinterItem> list = new ArrayList<>();
                if (printerData != null) {
                    for (PrinterStorage.PrinterItem item : printerData) {
                        // Each stored entry becomes a PrinterData with null as its third value and
                        // view type 2; only whether the resulting list is empty matters below.
                        PrinterItem listItem = new PrinterData(item.name, item.macAddress, null, item.isDefault, item.isPairing);
                        listItem.viewType = 2;

                        list.add(listItem);
                    }
                }

                if (kotlin.jvm.internal.Intrinsics.areEqual(list, list)) {
                    Log.d("BT STATUS", "on");
                    // With no saved printer, only the setup dialog is shown and nothing is
                    // printed.
                    if (list.isEmpty()) {
                        // no device, please setup first

                        OpenSetupPrinterDialog nodeviceDialog = new OpenSetupPrinterDialog(this$0, new OpenPrinterSetupAction(this$0));
                        nodeviceDialog.show();

                    } else {
                        if (!list.isEmpty()) {

                            BluetoothPrintHelper bluetoothPrintHelper = new BluetoothPrintHelper(this$0);
                            ArrayList<PrintLine> lines = new ArrayList();


                            // Lines print in the order they are added: this header, then the
                            // products, the totals, optional paid and remaining rows, a separator,
                            // optional notes and the closing footer. Values are copied from the
                            // layout's TextViews, so the receipt matches what the screen currently
                            // shows.
                            List<PrintLine> headerLines = kotlin.collections.CollectionsKt.listOf(
                                    BluetoothPrintHelper.receiptLines.blankLine(),

                                    BluetoothPrintHelper.receiptLines.buildLine(
                                            this$0.binding.layoutPrint.tvTitle.getText().toString() + "\n",
                                            (byte) 16,
                                            (byte) 1,
                                            (byte) 1,
                                            (byte) 0,
                                            (byte) 10
                                    ),
                                    BluetoothPrintHelper.receiptLines.headerText(this$0.binding.layoutPrint.tvSubtitle.getText().toString()),
                                    BluetoothPrintHelper.receiptLines.headerText(" "),
                                    BluetoothPrintHelper.receiptLines.buildLine(
                                            "|",
                                            (byte) 0,
                                            (byte) 1,
                                            (byte) 0,
                                            (byte) 0,
                                            (byte) 10
                                    ),
                                    BluetoothPrintHelper.receiptLines.largeTextLine(this$0.binding.layoutPrint.tvHeaderInfo.getText().toString()),
                                    BluetoothPrintHelper.receiptLines.blankLine(),
                                    BluetoothPrintHelper.receiptLines.dashedLine(),

                                    BluetoothPrintHelper.receiptLines.boldAlignedRow(this$0.binding.layoutPrint.tvInvoiceLabel.getText().toString(), this$0.binding.layoutPrint.tvInvoiceNumber.getText().toString()),
                                    BluetoothPrintHelper.receiptLines.blankLine(),
                                    BluetoothPrintHelper.receiptLines.alignedRow(this$0.getString(R.string.dibuat), this$0.getString(R.string.jatuh_tempo)),
                                    BluetoothPrintHelper.receiptLines.blankLine(),
                                    BluetoothPrintHelper.receiptLines.alignedRow(this$0.binding.layoutPrint.tvCreatedDate.getText().toString(), this$0.binding.layoutPrint.tvDueDate.getText().toString()),
                                    BluetoothPrintHelper.receiptLines.dashedLine(),
                                    BluetoothPrintHelper.receiptLines.largeTextLine(this$0.binding.layoutPrint.tvCustomerName.getText().toString()),
                                    BluetoothPrintHelper.receiptLines.blankLine(),
                                    BluetoothPrintHelper.receiptLines.largeTextLine(this$0.binding.layoutPrint.tvCustomerDetail.getText().toString()),
                                    BluetoothPrintHelper.receiptLines.dashedLine(),
                                    BluetoothPrintHelper.receiptLines.alignedRow(this$0.getString(R.string.barang), this$0.getString(R.string.total)),
                                    BluetoothPrintHelper.receiptLines.blankLine()
                            );
                            // headerLines is a read-only list, so it is copied into the growable
                            // lines list.
                            lines.addAll(headerLines);
                            ArrayList<PrintLine> productItem = new ArrayList();
                            LinearLayout productContainer = this$0.binding.layoutPrint.productContainer;
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(productContainer, "binding.layoutPrint.productContainer");

                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(productContainer, "<this>");

                            // Each child of the product container is one product row and must
                            // contain all four product TextViews, since findViewById searches only
                            // inside that child.
                            java.util.Iterator<View> childIterator = androidx.core.view.ViewGroupKt.getChildren(productContainer).iterator();
                            while (childIterator.hasNext()) {
                                View childView = childIterator.next();

                                String productName = ((TextView) childView.findViewById(R.id.tvProductName)).getText().toString();
                                String productPrice = ((TextView) childView.findViewById(R.id.tvProductPrice)).getText().toString();
                                String productCount = ((TextView) childView.findViewById(R.id.tvProductQuantity)).getText().toString();
                                String productTotalPrice = ((TextView) childView.findViewById(R.id.tvProductTotalPrice)).getText().toString();

                                productItem.add(BluetoothPrintHelper.receiptLines.largeTextLine(productName));
                                // Price and quantity are joined with no separator and placed to
                                // the left of the row total.
                                String text = productPrice + productCount;
                                // When price, quantity and total together exceed 32 characters,
                                // the text is wrapped. Example: a 30-character text with the
                                // 11-character total Rp1.500.000 gives 41 > 32. The text is then
                                // cut into pieces of 32 - 11 - 5 = 16 characters: a first piece of
                                // 16 and a second of 14.
                                if (text.length() + productTotalPrice.length() > 32) {
                                    // price and quantity don't fit beside the total on one line: wrap them in chunks
                                    List<String> priceRows = kotlin.text.StringsKt.chunked(text, ((32 - productTotalPrice.length()) - 5));
                                    // Only the first piece shares a row with the total; the chunk
                                    // size leaves five extra characters beside it.
                                    productItem.add(BluetoothPrintHelper.receiptLines.alignedRow(priceRows.get(0), productTotalPrice));
                                    int kLastIndex = kotlin.collections.CollectionsKt.getLastIndex(priceRows);
                                    // Pieces after the first each go on their own line; with a
                                    // single piece this loop is skipped.
                                    if (1 <= kLastIndex) {
                                        int index = 1;
                                        while (true) {
                                            productItem.add(BluetoothPrintHelper.receiptLines.largeTextLine(priceRows.get(index)));

                                            if (index == kLastIndex) {
                                                break;
                                            }
                                            index++;
                                        }
                                    }
                                } else {
                                    productItem.add(BluetoothPrintHelper.receiptLines.alignedRow(text, productTotalPrice));
                                }
                                // A blank line separates one product from the next.
                                productItem.add(BluetoothPrintHelper.receiptLines.blankLine());

                            }
                            // Product lines are gathered separately and appended in one step,
                            // after the header and before the totals.
                            lines.addAll(productItem);
                            List<PrintLine> footerPrint = kotlin.collections.CollectionsKt.listOf(
                                    BluetoothPrintHelper.receiptLines.alignedRow(this$0.getString(R.string.subtotal), this$0.binding.layoutPrint.tvSubtotal.getText().toString()),
                                    BluetoothPrintHelper.receiptLines.blankLine(),
                                    BluetoothPrintHelper.receiptLines.alignedRow(this$0.getString(R.string.ongkos_kirim), this$0.binding.layoutPrint.tvShippingCost.getText().toString()),
                                    BluetoothPrintHelper.receiptLines.blankLine(),
                                    BluetoothPrintHelper.receiptLines.alignedRow(this$0.getString(R.string.additional_discount), this$0.binding.layoutPrint.tvAdditionalDiscount.getText().toString()),
                                    BluetoothPrintHelper.receiptLines.blankLine(),
                                    BluetoothPrintHelper.receiptLines.boldAlignedRow(this$0.getString(R.string.total), this$0.binding.layoutPrint.tvTotal.getText().toString())

                            );
                            lines.addAll(footerPrint);


                            // The remaining amount decides whether the paid and remaining rows
                            // print.
                            String selectedOngkir = this$0.binding.layoutPrint.tvRemainingAmount.getText().toString();

                            // When the remaining amount, stripped of currency formatting, is
                            // exactly "0", the paid and remaining rows are left out; any other
                            // value prints both rows.
                            if (!kotlin.jvm.internal.Intrinsics.areEqual(ExtensionKt.stripCurrencyFormat(selectedOngkir), "0")) {
                                List<PrintLine> orderDiscount = kotlin.collections.CollectionsKt.listOf(BluetoothPrintHelper.receiptLines.alignedRow(this$0.binding.layoutPrint.tvPaidLabel.getText().toString(), this$0.binding.layoutPrint.tvPaidAmount.getText().toString()),
                                        BluetoothPrintHelper.receiptLines.blankLine(),
                                        BluetoothPrintHelper.receiptLines.alignedRow(this$0.binding.layoutPrint.tvRemainingLabel.getText().toString(), this$0.binding.layoutPrint.tvRemainingAmount.getText().toString())
                                );
                                lines.addAll(orderDiscount);

                            }

                            // The dashed separator and blank line are added whether or not notes
                            // follow.
                            List<PrintLine> notePrint = kotlin.collections.CollectionsKt.listOf(BluetoothPrintHelper.receiptLines.dashedLine(),
                                    BluetoothPrintHelper.receiptLines.blankLine());
                            lines.addAll(notePrint);

                            // A notes text of exactly "-" skips the notes block; any other text,
                            // even an empty one, prints the label and the notes.
                            if (!kotlin.jvm.internal.Intrinsics.areEqual(this$0.binding.layoutPrint.tvNotes.getText().toString(), "-")) {
                                List<PrintLine> notePrint1 = kotlin.collections.CollectionsKt.listOf(
                                        BluetoothPrintHelper.receiptLines.largeTextLine(this$0.getString(R.string.keterangan)),
                                        BluetoothPrintHelper.receiptLines.largeTextLine(this$0.binding.layoutPrint.tvNotes.getText().toString()),
                                        BluetoothPrintHelper.receiptLines.blankLine()
                                );
                                lines.addAll(notePrint1);

                            }

                            // The closing footer always prints, with the last-updated text from
                            // the layout and two blank lines at the very end.
                            List<PrintLine> footerLines = kotlin.collections.CollectionsKt.listOf(
                                    BluetoothPrintHelper.receiptLines.largeTextLine(this$0.getString(R.string.invoice_generated_by_application)),
                                    BluetoothPrintHelper.receiptLines.headerText(this$0.getString(R.string.last_updated)),
                                    BluetoothPrintHelper.receiptLines.headerText(" "),
                                    BluetoothPrintHelper.receiptLines.headerText(this$0.binding.layoutPrint.tvLastUpdated.getText().toString()),
                                    BluetoothPrintHelper.receiptLines.blankLine(),
                                    BluetoothPrintHelper.receiptLines.blankLine()
                            );
                            lines.addAll(footerLines);


                            //end of receipt info

                            bluetoothPrintHelper.printReceipts(lines);
                        }

                    }
                }
                break;


            case 1:
                // Goes through the activity's own back handling, so any override it has also runs.
                activity.onBackPressed();
                break;

            default:
                final InvoicePrintActivity invoicePrintActivity = activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(invoicePrintActivity, "this$0");
                ConstraintLayout root = invoicePrintActivity.binding.layoutPrint.getRoot();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(root, "binding.layoutPrint.root");
                // The PDF is rendered from the print layout root, the same view whose texts the
                // print branch reads, under the name invoice.pdf.
                File pdf = ExtensionKt.exportViewToPdf(root, invoicePrintActivity, "invoice.pdf");
                // A null file skips the URI. The authority given to FileProvider must match the
                // provider declared for the app, or getUriForFile throws.
                Uri uri = pdf != null ? FileProvider.getUriForFile(invoicePrintActivity, "com.tokoko.and.provider", pdf) : null;
                if (uri != null) {
                    // -2 is Snackbar.LENGTH_INDEFINITE, so the message stays until it is dismissed
                    // or acted on. When export produced no URI, nothing is shown.
                    Snackbar make = Snackbar.make(invoicePrintActivity.binding.getRoot(), invoicePrintActivity.getString(R.string.pdf_saved), -2);

                    // The open action receives the content URI, so the file is shared through
                    // FileProvider rather than as a file path.
                    make.setAction(R.string.open, new OpenPdfClickListener(invoicePrintActivity, uri));
                    make.setActionTextColor(androidx.core.content.ContextCompat.getColor(invoicePrintActivity, R.color.colorPrimary));
                    make.show();
                }
                break;
        }
    }
}
