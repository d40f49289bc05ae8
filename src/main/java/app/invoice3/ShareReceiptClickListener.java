package app.invoice3;

import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.tokoko.and.R;
import com.seldeno.android.models.StoreModel;
import com.seldeno.android.ui.invoice.OrderInvoice;
import com.seldeno.android.ui.invoice.OrderInvoiceActivity;
import com.seldeno.android.utils.ExtensionKt;

import app.share.BitmapShareSheet;
import databinding.ActivityOrderInvoiceBinding;

import kotlin.text.StringsKt;

import java.io.File;

/**
 * The receipt's share case of InvoiceMenuClickListener, moved here until the share sheet
 * (app.share.BitmapShareSheet) is in the build: shares the receipt as an image with the store's
 * link.
 */
public final class ShareReceiptClickListener implements View.OnClickListener {
    public final OrderInvoiceActivity activity;

    public ShareReceiptClickListener(OrderInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String storeName = null;
        OrderInvoiceActivity activity = this.activity;
        int shareClassInit = OrderInvoiceActivity.CLASS_INIT;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        ActivityOrderInvoiceBinding invoiceBinding = activity.binding;
        if (invoiceBinding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // If the bitmap cannot be cached, imageFile is null and no share sheet is shown.
        File imageFile = ExtensionKt.saveToCacheFile(ExtensionKt.toBitmap(invoiceBinding.orderInvoice), activity);
        BitmapShareSheet shareSheet = null;
        if (imageFile != null) {
            // The authority must match the FileProvider declared for the app, or
            // getUriForFile throws.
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
            String shareLink = activity.getString(R.string.base_domain_placeholder, formatArgs);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(shareLink, "getString(\n             …l.store.value?.storeLink)");
            BitmapShareSheet.Companion bitmapShareSheetCompanion = BitmapShareSheet.Companion;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageUri, "imageUri");
            StringBuilder message = new StringBuilder();
            message.append("Terlampir bukti pembayaran dari “");
            // A missing store leaves storeName null, and StringBuilder appends it as the
            // text "null".
            StoreModel storeForName = activity.getViewModel().getStoreModel().getValue();
            if (storeForName != null) {
                storeName = storeForName.getStoreName();
            }
            message.append(storeName);
            message.append("”.\n\nTerima kasih\n");
            message.append(shareLink);
            shareSheet = bitmapShareSheetCompanion.newInstance(imageUri, message.toString(), activity.getString(R.string.invoice_share_tray_title));
        }
        // The option listener is set before showing, so the first choice made in the sheet
        // is already delivered.
        if (shareSheet != null) {
            shareSheet.setOptionListener(new ShareOptionListener(activity));
        }
        if (shareSheet != null) {
            shareSheet.show(activity.getSupportFragmentManager(), shareSheet.getTag());
        }
        return;
    }
}
