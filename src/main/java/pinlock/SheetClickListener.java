/*
 * Handles three clicks on a VerifyMobileDialog, chosen by kind: kind 0 dismisses the sheet, kind 1
 * hands the entered OTP to the dialog's PinActionListener, and any other kind calls startCountdown
 * and then onForgotPin on that listener.
 */
package pinlock;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.seldeno.android.ui.otptextview.OtpTextView;

import binding.ChipBinding;

public final class SheetClickListener implements View.OnClickListener {


    public final VerifyMobileDialog owner;
    public final int kind;

    public SheetClickListener(VerifyMobileDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                BottomSheetDialogFragment navigator = owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(navigator, "this$0");
                navigator.dismiss();
                return;
            }
            case 1: {
                VerifyMobileDialog verifyMobileDialog = owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(verifyMobileDialog, "this$0");
                PinActionListener listener = verifyMobileDialog.listener;
                if (listener != null) {
                    ChipBinding binding = verifyMobileDialog.binding;
                    OtpTextView otpTextView;
                    String otp;
                    // The assignment inside the test reads pinView only when binding is non-null;
                    // either being null leaves otp null.
                    if (binding != null && (otpTextView = binding.pinView) != null) {
                        otp = otpTextView.getOtp();
                    } else {
                        otp = null;
                    }
                    // String.valueOf turns a null otp into the four-letter text "null", so the
                    // listener never receives null.
                    listener.onPinSubmitted(String.valueOf(otp));
                }
                return;
            }
            default: {
                VerifyMobileDialog it = owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "this$0");
                // startCountdown runs even when no listener is set; only the onForgotPin call is
                // skipped.
                it.startCountdown();
                PinActionListener listener = it.listener;
                if (listener != null) {
                    listener.onForgotPin();
                }
                return;
            }
        }
    }
}
