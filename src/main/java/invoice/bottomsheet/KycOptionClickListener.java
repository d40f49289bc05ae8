/*
 * Handles the two invoice-creation buttons of the chooser sheet, both launching with
 * owner.invoiceType and the same launch options. Action 0 launches creation, with the third
 * CreateInvoiceBody argument true, only when the service reports the SUPREME or ADVANCED KYC tier.
 * Otherwise it opens the KYC landing screen and dismisses the chooser. Any other action launches
 * creation with that argument false and no tier check.
 */
package invoice.bottomsheet;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.invoice.body.CreateInvoiceBody;
import com.seldeno.android.ui.kyc.KycKybWebViewLandingActivity;
import androidx.core.app.ActivityOptionsCompat;
import kotlin.jvm.internal.Intrinsics;

public final class KycOptionClickListener implements View.OnClickListener {
    // Selects which of the sheet's click handlers this listener runs.
    public final int action;
    public final CreateInvoiceChooserSheet owner;
    /**
     * Launch options passed to createInvoiceLauncher by both branches.
     */
    public final ActivityOptionsCompat options;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                CreateInvoiceChooserSheet createInvoiceChooserSheet = this.owner;
                ActivityOptionsCompat launchOptions = this.options;
                Intrinsics.checkNotNullParameter(createInvoiceChooserSheet, "this$0");
                Intrinsics.checkNotNullParameter(launchOptions, "$options");
                // getKycTier is compared with enum names, so a null or any other tier value falls
                // through to the KYC screen.
                if (Intrinsics.areEqual(createInvoiceChooserSheet.getInvoiceService().getKycTier(), KycKybWebViewLandingActivity.KycLevel.SUPREME.name()) || Intrinsics.areEqual(createInvoiceChooserSheet.getInvoiceService().getKycTier(), KycKybWebViewLandingActivity.KycLevel.ADVANCED.name())) {
                    createInvoiceChooserSheet.createInvoiceLauncher.launch(new CreateInvoiceBody(createInvoiceChooserSheet.invoiceType, null, true), launchOptions);
                    return;
                }
                FragmentActivity requireActivity = createInvoiceChooserSheet.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                // Only this path dismisses the chooser; both launcher paths leave it open.
                createInvoiceChooserSheet.startActivity(new Intent(requireActivity, KycKybWebViewLandingActivity.class));
                createInvoiceChooserSheet.dismiss();
                return;
            }
            default: {
                CreateInvoiceChooserSheet createInvoiceChooserSheet = this.owner;
                ActivityOptionsCompat launchOptions = this.options;
                Intrinsics.checkNotNullParameter(createInvoiceChooserSheet, "this$0");
                Intrinsics.checkNotNullParameter(launchOptions, "$options");
                createInvoiceChooserSheet.createInvoiceLauncher.launch(new CreateInvoiceBody(createInvoiceChooserSheet.invoiceType, null, false), launchOptions);
                return;
            }
        }
    }

    public KycOptionClickListener(CreateInvoiceChooserSheet createInvoiceChooserSheet, ActivityOptionsCompat launchOptions, int action) {
        this.action = action;
        this.owner = createInvoiceChooserSheet;
        this.options = launchOptions;
    }
}
