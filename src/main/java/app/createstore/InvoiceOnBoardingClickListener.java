/*
 * Handles taps on the invoice onboarding steps screen, with one action per type code given to the
 * constructor. Types 0 and 3 return to HomeScreen and close the screen. Type 1 opens
 * KycKybWebViewLandingActivity on top of it. Type 2 opens HomeScreen at the invoice payable
 * destination with the choose-create bottom sheet requested. Any other type reads the progress bar
 * to pick the action for the current step.
 */
package app.createstore;

import android.content.Intent;
import android.view.View;

import binding.ActivityInvoiceOnboardingStepsBinding;
import com.tokoko.and.R;
import com.seldeno.android.create_store.InvoiceOnBoardingStepsActivity;
import com.seldeno.android.ui.HomeScreen;
import com.seldeno.android.ui.kyc.KycKybWebViewLandingActivity;
import kotlin.jvm.internal.Intrinsics;

public final class InvoiceOnBoardingClickListener implements View.OnClickListener {
    /**
     * Chooses the click action. Values other than 0 to 3 fall to the progress-driven branch.
     */
    public final int type;
    public final InvoiceOnBoardingStepsActivity activity;

    public InvoiceOnBoardingClickListener(InvoiceOnBoardingStepsActivity invoiceOnBoardingStepsActivity, int i) {
        this.type = i;
        this.activity = invoiceOnBoardingStepsActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                InvoiceOnBoardingStepsActivity invoiceOnBoardingStepsActivity = this.activity;
                int i = InvoiceOnBoardingStepsActivity.NO_FLAG;
                Intrinsics.checkNotNullParameter(invoiceOnBoardingStepsActivity, "this$0");
                invoiceOnBoardingStepsActivity.startActivity(new Intent(invoiceOnBoardingStepsActivity, HomeScreen.class));
                invoiceOnBoardingStepsActivity.finish();
                return;
            case 1:
                InvoiceOnBoardingStepsActivity invoiceOnBoardingStepsActivity2 = this.activity;
                int i2 = InvoiceOnBoardingStepsActivity.NO_FLAG;
                Intrinsics.checkNotNullParameter(invoiceOnBoardingStepsActivity2, "this$0");
                // The onboarding screen is not finished here, so going back from that page returns
                // to it.
                invoiceOnBoardingStepsActivity2.startActivity(new Intent(invoiceOnBoardingStepsActivity2, KycKybWebViewLandingActivity.class));
                return;
            case 2:
                InvoiceOnBoardingStepsActivity invoiceOnBoardingStepsActivity3 = this.activity;
                int i3 = InvoiceOnBoardingStepsActivity.NO_FLAG;
                Intrinsics.checkNotNullParameter(invoiceOnBoardingStepsActivity3, "this$0");
                Intent intent = new Intent(invoiceOnBoardingStepsActivity3, HomeScreen.class);
                // These extras ask HomeScreen to go to navigation_invoice_payable and open the
                // choose-create bottom sheet. The 50-progress step builds the same intent.
                intent.putExtra("is_destination", true);
                intent.putExtra("NEED_TO_OPEN_CHOOSE_CREATE_BOTTOMSHEET", true);
                intent.putExtra("destination", R.id.navigation_invoice_payable);
                invoiceOnBoardingStepsActivity3.startActivity(intent);
                invoiceOnBoardingStepsActivity3.finish();
                return;
            case 3:
                InvoiceOnBoardingStepsActivity invoiceOnBoardingStepsActivity4 = this.activity;
                int i4 = InvoiceOnBoardingStepsActivity.NO_FLAG;
                Intrinsics.checkNotNullParameter(invoiceOnBoardingStepsActivity4, "this$0");
                invoiceOnBoardingStepsActivity4.startActivity(new Intent(invoiceOnBoardingStepsActivity4, HomeScreen.class));
                invoiceOnBoardingStepsActivity4.finish();
                return;
            default:
                InvoiceOnBoardingStepsActivity invoiceOnBoardingStepsActivity5 = this.activity;
                int i5 = InvoiceOnBoardingStepsActivity.NO_FLAG;
                Intrinsics.checkNotNullParameter(invoiceOnBoardingStepsActivity5, "this$0");
                // Progress picks the step. 25 opens the landing page without finishing, 50 acts
                // like type 2, and 75 returns home and finishes. Any other value, e.g. 0 or 100,
                // does nothing.
                ActivityInvoiceOnboardingStepsBinding storeEditBinding = invoiceOnBoardingStepsActivity5.binding;
                // The progress value tells which onboarding step is current
                if (storeEditBinding == null) {
                    // Each binding read throws UninitializedPropertyAccessException naming binding
                    // when it is null, so this branch must not run before the activity sets its
                    // binding.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else if (storeEditBinding.progressBar.getProgress() == 25) {
                    invoiceOnBoardingStepsActivity5.startActivity(new Intent(invoiceOnBoardingStepsActivity5, KycKybWebViewLandingActivity.class));
                } else {
                    ActivityInvoiceOnboardingStepsBinding storeEditBinding2 = invoiceOnBoardingStepsActivity5.binding;
                    if (storeEditBinding2 != null) {
                        if (storeEditBinding2.progressBar.getProgress() == 50) {
                            Intent intent2 = new Intent(invoiceOnBoardingStepsActivity5, HomeScreen.class);
                            intent2.putExtra("is_destination", true);
                            intent2.putExtra("destination", R.id.navigation_invoice_payable);
                            intent2.putExtra("NEED_TO_OPEN_CHOOSE_CREATE_BOTTOMSHEET", true);
                            invoiceOnBoardingStepsActivity5.startActivity(intent2);
                            invoiceOnBoardingStepsActivity5.finish();
                            return;
                        }
                        ActivityInvoiceOnboardingStepsBinding storeEditBinding3 = invoiceOnBoardingStepsActivity5.binding;
                        if (storeEditBinding3 != null) {
                            if (storeEditBinding3.progressBar.getProgress() == 75) {
                                invoiceOnBoardingStepsActivity5.startActivity(new Intent(invoiceOnBoardingStepsActivity5, HomeScreen.class));
                                invoiceOnBoardingStepsActivity5.finish();
                                return;
                            }
                            // Progress values other than 25, 50 and 75 leave the screen unchanged.
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
        }
    }
}
