package invoice.bottomsheet;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.invoice.body.CreateInvoiceBody;
import com.seldeno.android.ui.kyc.KycKybWebViewLandingActivity;
import options.LaunchOptions;
import runtime.RuntimeChecks;

/**
 * One listener class serves the create-invoice chooser sheet: action 0 checks the KYC level before
 * creating an invoice, and any other action creates the invoice without that check.
 */
public final class KycOptionClickListener implements View.OnClickListener {
    // Selects which of the sheet's click handlers this listener runs.
    public final int action;
    public final CreateInvoiceChooserSheet owner;
    public final LaunchOptions options;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                CreateInvoiceChooserSheet createInvoiceChooserSheet = this.owner;
                LaunchOptions launchOptions = this.options;
                RuntimeChecks.checkParam(createInvoiceChooserSheet, "this$0");
                RuntimeChecks.checkParam(launchOptions, "$options");
                // Only the SUPREME and ADVANCED level names create the invoice directly, with the
                // flag set to true. Any other level, including an unknown one, opens the KYC
                // landing screen instead.
                if (RuntimeChecks.equalsValue(createInvoiceChooserSheet.invoiceService.getValue().getLevel(), KycKybWebViewLandingActivity.KycLevel.SUPREME.name()) || RuntimeChecks.equalsValue(createInvoiceChooserSheet.invoiceService.getValue().getLevel(), KycKybWebViewLandingActivity.KycLevel.ADVANCED.name())) {
                    createInvoiceChooserSheet.createInvoiceLauncher.launch(new CreateInvoiceBody(createInvoiceChooserSheet.invoiceType, null, true), launchOptions);
                    return;
                }
                FragmentActivity requireActivity = createInvoiceChooserSheet.requireActivity();
                RuntimeChecks.checkExpression(requireActivity, "requireActivity()");
                createInvoiceChooserSheet.startActivity(new Intent(requireActivity, KycKybWebViewLandingActivity.class));
                createInvoiceChooserSheet.dismiss();
                return;
            }
            default: {
                CreateInvoiceChooserSheet createInvoiceChooserSheet = this.owner;
                LaunchOptions launchOptions = this.options;
                RuntimeChecks.checkParam(createInvoiceChooserSheet, "this$0");
                RuntimeChecks.checkParam(launchOptions, "$options");
                // This path always passes false as the third CreateInvoiceBody argument.
                createInvoiceChooserSheet.createInvoiceLauncher.launch(new CreateInvoiceBody(createInvoiceChooserSheet.invoiceType, null, false), launchOptions);
                return;
            }
        }
    }

    public KycOptionClickListener(CreateInvoiceChooserSheet createInvoiceChooserSheet, LaunchOptions launchOptions, int action) {
        this.action = action;
        this.owner = createInvoiceChooserSheet;
        this.options = launchOptions;
    }
}
