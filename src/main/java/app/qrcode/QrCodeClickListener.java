/*
 * Handles clicks on the QR code screen: action 0 finishes the hosting activity if there is one,
 * and any other value exports the QR container to a PDF and offers to open it. The export path
 * logs an analytics event, renders binding.shareLayout to a file through exportViewToPdf, turns
 * that file into a content uri with FileProvider, and shows an indefinite Snackbar whose Open
 * action goes to ActionClickListener with that uri. The binding must be non-null and rootView set
 * whenever the export branch runs.
 */
package app.qrcode;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import app.analytics.AnalyticsTracker2;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.snackbar.Snackbar;
import com.tokoko.and.R;
import com.seldeno.android.utils.ExtensionKt;

import app.ui.binding.ProductStockBinding;

import java.io.File;

import app.click.ActionClickListener;

public final class QrCodeClickListener implements View.OnClickListener {
    public final int action;
    public final QrCodeFragment fragment;

    public QrCodeClickListener(QrCodeFragment qrCodeFragment, int action) {
        this.action = action;
        this.fragment = qrCodeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Fragment fragment = this.fragment;
                int defaultIndex = QrCodeFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                    return;
                }
                return;
            default:
                QrCodeFragment qrCodeFragment = this.fragment;
                int defaultIndex2 = QrCodeFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(qrCodeFragment, "this$0");
                // The event is logged before the export, so it is counted even when no PDF is
                // produced.
                AnalyticsTracker2.instance.logSimpleEvent("marketing_qr_code_card_tap_download");
                ProductStockBinding productStockBinding = qrCodeFragment.binding;
                // Throws if the binding is null, so a click with no bound view fails here.
                Intrinsics.checkNotNull(productStockBinding);
                ConstraintLayout constraintLayout = (ConstraintLayout) productStockBinding.shareLayout;
                Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.qrCodeContainer");
                FragmentActivity requireActivity = qrCodeFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                File exportViewToPdf = ExtensionKt.exportViewToPdf(constraintLayout, requireActivity, "acme_shop_qr.pdf");
                // A null file gives a null uri, which skips the Snackbar below, so a failed export
                // shows nothing to the user. The authority must match a FileProvider the app
                // declares, or getUriForFile throws.
                Uri uri = exportViewToPdf != null ? FileProvider.getUriForFile(qrCodeFragment.requireContext(), "com.tokoko.and.provider", exportViewToPdf) : null;
                // Offer to open the saved PDF only while the fragment is still attached
                if (uri != null && qrCodeFragment.isAdded()) {
                    View view2 = qrCodeFragment.rootView;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rootView");
                        throw null;
                    }
                    // -2 is Snackbar.LENGTH_INDEFINITE, so the message stays until it is dismissed
                    // or replaced.
                    Snackbar snackbar = Snackbar.make(view2, qrCodeFragment.getString(R.string.pdf_saved), -2);
                    snackbar.setAction(R.string.open, new ActionClickListener(qrCodeFragment, uri));
                    // The action text takes the app's primary color, resolved through the
                    // fragment's context.
                    snackbar.setActionTextColor(androidx.core.content.ContextCompat.getColor(qrCodeFragment.requireContext(), R.color.colorPrimary));
                    snackbar.show();
                    return;
                }
                return;
        }
    }
}
