/*
 * One click listener type reused across many screens. Each constructor stores one target object
 * together with a fixed case index, and onClick casts target back to that type and runs the action
 * for that index. Actions include dismissing dialogs and sheets, finishing activities or going
 * back, opening coupon creation, showing a locked-balance dialog, adding an add-on option row,
 * copying a web address and opening links from chat cards. The casts depend on the pairing made by
 * the constructors, so an index and its target type must stay matched, and a new action needs both
 * a constructor and a case.
 */
package app.contacts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import androidx.activity.ComponentActivity;
import androidx.core.os.BundleKt;
import androidx.appcompat.widget.AppCompatTextView;

import app.addon.AddOnEditAdapter;
import app.addon.AddOnOptionAdapter;
import app.analytics.AnalyticsTracker2;
import app.articles.ChatUtils;
import app.chat2.ImageViewerFragment;
import coupons.CouponPreviewDialog;
import coupons.ShareCouponFragment;
import app.kyc2.KycDoneDialog;
import app.listener.ImageLoaderListener;
import app.message.Message;
import app.orderhistory.LockedPaymentHistoryFragment;
import app.printer.EnableBluetoothDialog;
import app.product.ProductImageAdapter;
import app.storelink.DialogDismissListener;
import app.vendor.VendorAdapter;

import chat.widgets.ImageCardHolder;
import chat.widgets.PrechatLogHolder;

import com.tokoko.and.R;
import com.seldeno.android.models.AddOnOption;
import com.seldeno.android.ui.marketing.coupons.CouponDetailActivity;
import com.seldeno.android.ui.marketing.coupons.CouponsActivity;
import com.seldeno.android.ui.onboarding.FragNeedHelp;
import com.seldeno.android.ui.product.AddEditProductScreen;
import com.seldeno.android.ui.supplierOnbaord.SupplierOnboardWebActivity;
import com.seldeno.android.utils.GeneralUtilsKt;

import keyboard.AutoChatAdapter;

import pinlock.CreatePinLockFragment;

import kotlin.jvm.internal.Ref;

public final class ViewClickHandler implements View.OnClickListener {
    // Selects which click action runs; fixed by the constructor that was used.
    public final int caseIndex;
    /**
     * The object the chosen action works on. Its runtime type is the one its constructor accepted,
     * and onClick casts it back without an instanceof check.
     */
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Indexes 0 to 19 have their own labels; index 20, set only by the String constructor,
        // falls to default.
        switch (this.caseIndex) {
            case 0:
                InvoiceAddPayableCategoryBottomSheet invoiceAddPayableCategoryBottomSheet = (InvoiceAddPayableCategoryBottomSheet) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(invoiceAddPayableCategoryBottomSheet, "this$0");
                invoiceAddPayableCategoryBottomSheet.dismiss();
                return;
            case 1:
                AutoChatAdapter autoChatAdapter = (AutoChatAdapter) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(autoChatAdapter, "this$0");
                // The click is forwarded to the adapter's listener, and no adapter state changes
                // here.
                autoChatAdapter.getListener().onAddChatClicked();
                return;
            case 2:
                KycDoneDialog kycDoneDialog = (KycDoneDialog) this.target;
                int kycDialogInit = KycDoneDialog.CLASS_INIT;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(kycDoneDialog, "this$0");
                kycDoneDialog.dismiss();
                return;
            case 3:
                CouponPreviewDialog couponPreviewDialog = (CouponPreviewDialog) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(couponPreviewDialog, "this$0");
                couponPreviewDialog.dismiss();
                return;
            case 4:
                CouponsActivity couponsActivity = (CouponsActivity) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(couponsActivity, "this$0");
                // The analytics event is logged before the detail screen is started.
                AnalyticsTracker2.instance.logSimpleEvent("marketing_voucher_tap_create");
                Intent intent = new Intent(couponsActivity, CouponDetailActivity.class);
                // The "coupon" extra is present but holds null, so the detail activity starts with
                // no existing coupon.
                intent.putExtras(BundleKt.bundleOf(new kotlin.Pair<>("coupon", null)));
                couponsActivity.startActivity(intent);
                return;
            case 5:
                ShareCouponFragment shareCouponFragment = (ShareCouponFragment) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(shareCouponFragment, "this$0");
                // getActivity() returns null once the fragment is detached, and then the click
                // does nothing.
                Activity activity = shareCouponFragment.getActivity();
                if (activity != null) {
                    activity.finish();
                    return;
                }
                return;
            case 6:
                FragNeedHelp fragNeedHelp = (FragNeedHelp) this.target;
                int needHelpInit = FragNeedHelp.initialIndex;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragNeedHelp, "this$0");
                // Back is routed through the host activity, so the activity's own back handling
                // decides what closes.
                fragNeedHelp.requireActivity().onBackPressed();
                return;
            case 7:
                LockedPaymentHistoryFragment lockedPaymentHistoryFragment = (LockedPaymentHistoryFragment) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lockedPaymentHistoryFragment, "this$0");
                Context context = lockedPaymentHistoryFragment.getContext();
                if (context != null) {
                    // Builds a new dialog on every click. The window feature is requested before
                    // setContentView, which Android requires. The window background becomes a
                    // ColorDrawable of color 0, which is fully transparent.
                    Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(1);
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawable(new ColorDrawable(0));
                    }
                    // The btn_understand button in this layout is given a DialogDismissListener
                    // holding this dialog before the dialog is shown.
                    dialog.setContentView(R.layout.locked_balance_dialog);
                    ((AppCompatTextView) dialog.findViewById(R.id.btn_understand)).setOnClickListener(new DialogDismissListener(dialog, 12));
                    dialog.show();
                    return;
                }
                return;
            case 8:
                CreatePinLockFragment createPinLockFragment = (CreatePinLockFragment) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(createPinLockFragment, "this$0");
                Activity activity2 = createPinLockFragment.getActivity();
                if (activity2 != null) {
                    // RESULT_CANCELED is set before going back, so the result is already in place
                    // if going back finishes the activity. Each step is skipped on its own when
                    // the fragment has no activity.
                    activity2.setResult(Activity.RESULT_CANCELED);
                }
                ComponentActivity activity3 = createPinLockFragment.getActivity();
                if (activity3 != null) {
                    activity3.onBackPressed();
                    return;
                }
                return;
            case 9:
                EnableBluetoothDialog enableBluetoothDialog = (EnableBluetoothDialog) this.target;
                int bluetoothDialogInit = EnableBluetoothDialog.CLASS_INIT;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(enableBluetoothDialog, "this$0");
                // The result callback receives TRUE before the dialog is dismissed.
                enableBluetoothDialog.getOnResult().invoke(Boolean.TRUE);
                enableBluetoothDialog.dismiss();
                return;
            case 10:
                AddEditProductScreen addEditProductScreen = (AddEditProductScreen) this.target;
                int addEditProductInit = AddEditProductScreen.CLASS_INIT;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(addEditProductScreen, "this$0");
                addEditProductScreen.onBackPressed();
                return;
            case 11:
                ProductImageAdapter productImageAdapter = (ProductImageAdapter) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(productImageAdapter, "this$0");
                ProductImageAdapter.PhotoActionListener photoActionListener = productImageAdapter.getListener();
                if (photoActionListener != null) {
                    // Position 0 is always reported to onPhotoDelete, whichever item was clicked.
                    // A null listener makes the click a no-op.
                    photoActionListener.onPhotoDelete(0);
                    return;
                }
                return;
            case 12:
                AddOnEditAdapter.AddOnEditViewHolder addOnEditViewHolder = (AddOnEditAdapter.AddOnEditViewHolder) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(addOnEditViewHolder, "$holder");
                // Focus moves to the holder's focusView first, and then a blank AddOnOption is
                // appended to the option adapter's list.
                addOnEditViewHolder.focusView.requestFocus();
                AnalyticsTracker2.instance.logSimpleEvent("addon_tap_create_new_item");
                AddOnOptionAdapter addOnOptionAdapter = addOnEditViewHolder.optionAdapter;
                addOnOptionAdapter.options.add(new AddOnOption());
                // size() - 1 is taken after the add, so with 2 options before the click the new
                // row is reported at position 2.
                addOnOptionAdapter.notifyItemInserted(addOnOptionAdapter.options.size() - 1);
                return;
            case 13:
                SupplierOnboardWebActivity supplierOnboardWebActivity = (SupplierOnboardWebActivity) this.target;
                int supplierOnboardInit = SupplierOnboardWebActivity.CLASS_INIT;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(supplierOnboardWebActivity, "this$0");
                supplierOnboardWebActivity.finish();
                return;
            case 14:
                VendorAdapter vendorAdapter = (VendorAdapter) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vendorAdapter, "this$0");
                vendorAdapter.listener.onAddVendorClicked();
                return;
            case 15:
                Ref.ObjectRef objectRef = (Ref.ObjectRef) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(objectRef, "$dialog");
                // The dialog is read from the Ref holder at click time, not at construction, so a
                // listener created before the dialog was assigned still dismisses it. A null
                // element is ignored.
                Dialog dialog2 = (Dialog) objectRef.element;
                if (dialog2 != null) {
                    dialog2.dismiss();
                    return;
                }
                return;
            case 16:
                Context context2 = (Context) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context2, "$context");
                // The event is logged first, then the fixed web address is copied through the
                // given context.
                AnalyticsTracker2.instance.logSimpleEvent("account_web_version_tap_copy");
                GeneralUtilsKt.copyToClipboard(context2, "https://web.shop.example/", true);
                return;
            case 17:
                ImageViewerFragment imageViewerFragment = (ImageViewerFragment) this.target;
                int imageViewerInit = ImageViewerFragment.FLAG_NONE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageViewerFragment, "this$0");
                imageViewerFragment.dismiss();
                return;
            case 18:
                // The holder's callback is read when the click happens; a null callback makes the
                // click do nothing.
                ImageLoaderListener imageLoaderListener = ((PrechatLogHolder) this.target).callback;
                if (imageLoaderListener != null) {
                    imageLoaderListener.onRequestReset();
                    return;
                }
                return;
            case 19:
                // The link is read from the card action at click time and passed to
                // ChatUtils.openUrl.
                ChatUtils.openUrl(((Message.Meta.DisplayCard.Action) this.target).getLink());
                return;
            default:
                // The link string was fixed when the listener was built, unlike case 19, which
                // reads it from the action on each click.
                String link = (String) this.target;
                int imageCardInit = ImageCardHolder.CLASS_INIT;
                ChatUtils.openUrl(link);
                return;
        }
    }

    /**
     * Each constructor sets exactly one index from 0 to 20 and no two share one; the type each
     * accepts is the type its case casts to. They are not listed in index order.
     */
    public ViewClickHandler(Context context) {
        this.caseIndex = 16;
        this.target = context;
    }

    public ViewClickHandler(InvoiceAddPayableCategoryBottomSheet bottomSheet) {
        this.caseIndex = 0;
        this.target = bottomSheet;
    }

    public ViewClickHandler(CouponsActivity couponsActivity) {
        this.caseIndex = 4;
        this.target = couponsActivity;
    }

    public ViewClickHandler(FragNeedHelp fragNeedHelp) {
        this.caseIndex = 6;
        this.target = fragNeedHelp;
    }

    public ViewClickHandler(AddEditProductScreen addEditProductScreen) {
        this.caseIndex = 10;
        this.target = addEditProductScreen;
    }

    public ViewClickHandler(SupplierOnboardWebActivity supplierOnboardWebActivity) {
        this.caseIndex = 13;
        this.target = supplierOnboardWebActivity;
    }

    public ViewClickHandler(VendorAdapter vendorAdapter) {
        this.caseIndex = 14;
        this.target = vendorAdapter;
    }

    public ViewClickHandler(AutoChatAdapter autoChatAdapter) {
        this.caseIndex = 1;
        this.target = autoChatAdapter;
    }

    public ViewClickHandler(KycDoneDialog kycDoneDialog) {
        this.caseIndex = 2;
        this.target = kycDoneDialog;
    }

    /**
     * Index 20 has no case label of its own, so this listener always runs the default branch.
     */
    public ViewClickHandler(String link) {
        this.caseIndex = 20;
        this.target = link;
    }

    public ViewClickHandler(CouponPreviewDialog couponPreviewDialog) {
        this.caseIndex = 3;
        this.target = couponPreviewDialog;
    }

    public ViewClickHandler(ShareCouponFragment shareCouponFragment) {
        this.caseIndex = 5;
        this.target = shareCouponFragment;
    }

    public ViewClickHandler(Message.Meta.DisplayCard.Action displayCardAction) {
        this.caseIndex = 19;
        this.target = displayCardAction;
    }

    /**
     * The constructor takes the holder rather than the dialog, so the dialog can be assigned to it
     * after the listener is created.
     */
    public ViewClickHandler(Ref.ObjectRef dialogRef) {
        this.caseIndex = 15;
        this.target = dialogRef;
    }

    public ViewClickHandler(LockedPaymentHistoryFragment lockedPaymentHistoryFragment) {
        this.caseIndex = 7;
        this.target = lockedPaymentHistoryFragment;
    }

    public ViewClickHandler(ImageViewerFragment imageViewerFragment) {
        this.caseIndex = 17;
        this.target = imageViewerFragment;
    }

    public ViewClickHandler(CreatePinLockFragment createPinLockFragment) {
        this.caseIndex = 8;
        this.target = createPinLockFragment;
    }

    public ViewClickHandler(EnableBluetoothDialog enableBluetoothDialog) {
        this.caseIndex = 9;
        this.target = enableBluetoothDialog;
    }

    public ViewClickHandler(ProductImageAdapter productImageAdapter) {
        this.caseIndex = 11;
        this.target = productImageAdapter;
    }

    public ViewClickHandler(PrechatLogHolder prechatLogHolder) {
        this.caseIndex = 18;
        this.target = prechatLogHolder;
    }

    /**
     * Capturing the view holder gives the action both the holder's focus view and its option
     * adapter.
     */
    public ViewClickHandler(AddOnEditAdapter.AddOnEditViewHolder addOnEditViewHolder) {
        this.caseIndex = 12;
        this.target = addOnEditViewHolder;
    }
}
