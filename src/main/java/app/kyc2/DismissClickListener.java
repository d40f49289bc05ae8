/*
 * Click handler for the buttons of a KYC verification warning sheet, where the action code given
 * at construction picks the behaviour. Action 0 tells the sheet's listener that the user chose to
 * continue and then closes the dialog. Any other code only closes the dialog and notifies no one.
 */
package app.kyc2;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class DismissClickListener implements View.OnClickListener {
        public final int action;
        public final KycVerifyWarningSheet sheet;

        public DismissClickListener(KycVerifyWarningSheet kycVerifyWarningSheet, int action) {
            this.sheet = kycVerifyWarningSheet;
            this.action = action;
        }

        @Override
        public final void onClick(View view) {
            switch (this.action) {
                case 0:
                    KycVerifyWarningSheet kycVerifyWarningSheet = this.sheet;
                    int defaultCode = KycVerifyWarningSheet.DEFAULT_CODE;
                    Intrinsics.checkNotNullParameter(kycVerifyWarningSheet, "this$0");
                    KycVerifyWarningSheet.KycVerifyWarningListener kycVerifyWarningListener = kycVerifyWarningSheet.getListener();
                    // The listener is optional; with none set, the click still dismisses the
                    // sheet.
                    if (kycVerifyWarningListener != null) {
                        kycVerifyWarningListener.onContinueClicked();
                    }
                    Dialog dialog = kycVerifyWarningSheet.getDialog();
                    // getDialog can return null when the fragment currently has no dialog, so
                    // dismissing is skipped in that case.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    return;
                default:
                    DialogFragment dialogFragment = this.sheet;
                    int defaultCode2 = KycVerifyWarningSheet.DEFAULT_CODE;
                    Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
                    Dialog dialog2 = dialogFragment.getDialog();
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                    return;
            }
        }
    }
