/*
 * Handles taps on the invoice screen's menu entries, and the position given at construction picks
 * the action: positions 0 and 1 both go back, 2 prints, and every other value shares the invoice
 * as an image. Each branch works on the OrderInvoiceActivity passed in, reading its isPosFlow
 * flag, its binding and its view model. The binding must be assigned before a print or share tap,
 * or the click throws. Printing reads saved printers from shared preferences and gives the
 * invoice's print lines to a Bluetooth helper. Sharing renders the bound invoice view to a cached
 * bitmap and opens a share sheet with a store link.
 */
package app.invoice3;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.tokoko.and.R;
import com.seldeno.android.models.StoreModel;
import com.seldeno.android.ui.invoice.OrderInvoice;
import com.seldeno.android.ui.invoice.OrderInvoiceActivity;
import com.seldeno.android.utils.ExtensionKt;

import app.analytics.AnalyticsTracker2;
import app.printer.BluetoothPrintHelper;
import app.printer.OpenSetupPrinterDialog;
import app.printer.PrinterStorage;
import app.printer.adapter.PrinterData;
import app.printer.adapter.PrinterItem;
import app.share.BitmapShareSheet;
import databinding.ActivityOrderInvoiceBinding;

import kotlin.text.StringsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import printing.PrintLine;

public final class InvoiceMenuClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick and never changes, so one listener instance serves one menu
     * entry.
     */
    public final int position;
    public final OrderInvoiceActivity activity;

    public InvoiceMenuClickListener(OrderInvoiceActivity activity, int position) {
        this.position = position;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int position = this.position;
        String storeName = null;
        OrderInvoiceActivity activity = this.activity;
        switch (position) {
            case 0:
                int navigationClassInit = OrderInvoiceActivity.CLASS_INIT;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // In the POS flow, back goes through handlePosBack instead of normal back
                // handling. areEqual compares against TRUE, so an isPosFlow of null or false is
                // treated as not POS.
                if (kotlin.jvm.internal.Intrinsics.areEqual(activity.isPosFlow, Boolean.TRUE)) {
                    activity.handlePosBack();
                    return;
                } else {
                    activity.onBackPressed();
                    return;
                }
            // Does exactly what position 0 does.
            case 1:
                int backClassInit = OrderInvoiceActivity.CLASS_INIT;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                if (kotlin.jvm.internal.Intrinsics.areEqual(activity.isPosFlow, Boolean.TRUE)) {
                    activity.handlePosBack();
                    return;
                } else {
                    activity.onBackPressed();
                    return;
                }
            case 2:
                int printClassInit = OrderInvoiceActivity.CLASS_INIT;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // The POS and normal flows differ only in the analytics event name; the print
                // steps after this are shared.
                if (kotlin.jvm.internal.Intrinsics.areEqual(activity.isPosFlow, Boolean.TRUE)) {
                    AnalyticsTracker2.instance.logSimpleEvent("pos_invoice_tap_print");
                } else {
                    AnalyticsTracker2.instance.logSimpleEvent("print_invoice_tap_print");
                }
                // Printers are stored as one JSON list under INSTALLED_PRINTERS in the PINTER_PREF
                // file, and Gson reads it into PrinterStorage.PrinterItem objects using the list
                // type token.
                SharedPreferences sharedPreferences = activity.getSharedPreferences("PINTER_PREF", Context.MODE_PRIVATE);
                sharedPreferences.edit();
                Gson gson = new Gson();
                ArrayList installedPrinter = gson.fromJson(sharedPreferences.getString("INSTALLED_PRINTERS", ""), new PrinterStorage.PrinterListType().getType());
                ArrayList data = new ArrayList();
                // If Gson returns null, data stays empty and the tap ends at the setup dialog
                // below.
                if (installedPrinter != null) {
                    Iterator<PrinterStorage.PrinterItem> it = installedPrinter.iterator();
                    while (it.hasNext()) {
                        PrinterStorage.PrinterItem next = it.next();
                        String name = next.name;
                        String macAddress = next.macAddress;
                        boolean isDefault = next.isDefault;
                        boolean isPairing = next.isPairing;
                        // Each stored printer becomes an adapter PrinterData with view type 2 and
                        // null as the third argument; name, address, default flag and pairing flag
                        // are passed through unchanged.
                        PrinterItem printerData = new PrinterData(name, macAddress, null, isDefault, isPairing);
                        printerData.viewType = 2;
                        data.add(printerData);
                    }
                }
                if (kotlin.jvm.internal.Intrinsics.areEqual(data, data)) {
                    Log.d("BT STATUS", "on");
                    if (data.isEmpty()) {
                        // With no saved printer, nothing is printed; the user is offered printer
                        // setup through OpenPrinterSetupAction.
                        new OpenSetupPrinterDialog(activity, new OpenPrinterSetupAction(activity)).show();
                        break;
                    } else if (!data.isEmpty()) {
                        BluetoothPrintHelper bluetoothPrintHelper = new BluetoothPrintHelper(activity);
                        // The helper's loading dialog is stored in the activity's loadingDialog
                        // field, so the activity holds it while the print runs.
                        activity.loadingDialog = bluetoothPrintHelper.loadingDialog;
                        ActivityOrderInvoiceBinding binding = activity.binding;
                        if (binding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        OrderInvoice orderInvoice = binding.orderInvoice;
                        // The print lines come from the bound OrderInvoice view and go to
                        // printReceipts in a single call.
                        ArrayList<PrintLine> textToPrint = orderInvoice.getTextToPrint();
                        bluetoothPrintHelper.printReceipts(textToPrint);
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            default:
                int shareClassInit = OrderInvoiceActivity.CLASS_INIT;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                ActivityOrderInvoiceBinding invoiceBinding = activity.binding;
                if (invoiceBinding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The invoice view is drawn into a bitmap and written to the cache. If
                // saveToCacheFile returns null, no share sheet is built and the tap does nothing
                // more.
                File imageFile = ExtensionKt.saveToCacheFile(ExtensionKt.toBitmap(invoiceBinding.orderInvoice), activity);
                BitmapShareSheet shareSheet = null;
                if (imageFile != null) {
                    // The cached file is turned into a content URI through the app's FileProvider
                    // authority, so the receiving app reads it by URI and not by file path.
                    Uri imageUri = FileProvider.getUriForFile(activity, "com.tokoko.and.provider", imageFile);
                    Object[] formatArgs = new Object[1];
                    StoreModel store = activity.getViewModel().getStoreModel().getValue();
                    String storeLink = null;
                    String newStoreLink = store != null ? store.getNewStoreLink() : null;
                    // newStoreLink wins when it is non-null and StringsKt.isBlank is false for it. Otherwise
                    // getStoreLink is used, which may also be null.
                    if (newStoreLink != null && !StringsKt.isBlank(newStoreLink)) {
                        storeLink = newStoreLink;
                    }
                    if (storeLink == null) {
                        StoreModel currentStore = activity.getViewModel().getStoreModel().getValue();
                        storeLink = currentStore != null ? currentStore.getStoreLink() : null;
                    }
                    formatArgs[0] = storeLink;
                    // The chosen store link fills the single format argument of the
                    // base_domain_placeholder string resource, and the result must not be null or
                    // the check below throws.
                    String shareLink = activity.getString(R.string.base_domain_placeholder, formatArgs);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(shareLink, "getString(\n             …l.store.value?.storeLink)");
                    BitmapShareSheet.Companion bitmapShareSheetCompanion = BitmapShareSheet.Companion;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageUri, "imageUri");
                    // The message is fixed opening text, then the store name in curly quotes, then
                    // a blank line, a closing line, and the share link on its own line. If the
                    // store model has no value, storeName stays null and StringBuilder writes it
                    // as the text null.
                    StringBuilder message = new StringBuilder();
                    message.append("Terlampir bukti pembayaran dari “");
                    StoreModel storeForName = activity.getViewModel().getStoreModel().getValue();
                    if (storeForName != null) {
                        storeName = storeForName.getStoreName();
                    }
                    message.append(storeName);
                    message.append("”.\n\nTerima kasih\n");
                    message.append(shareLink);
                    // The tray title comes from the invoice_share_tray_title string resource.
                    shareSheet = bitmapShareSheetCompanion.newInstance(imageUri, message.toString(), activity.getString(R.string.invoice_share_tray_title));
                }
                if (shareSheet != null) {
                    // The option listener is attached before show, so it is already set when the
                    // user picks the first option.
                    shareSheet.setOptionListener(new ShareOptionListener(activity));
                }
                if (shareSheet != null) {
                    shareSheet.show(activity.getSupportFragmentManager(), shareSheet.getTag());
                }
                return;
        }
    }
}
