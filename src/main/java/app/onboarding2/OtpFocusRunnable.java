/*
 * Resets the OTP input after a failed verification; OtpStateObserver posts it with a 1500 ms
 * delay. It first moves the OTP view's focus to the cell index equal to the current entry's
 * length. It then clears the entry and finally asks the view's EditText for focus. The two type
 * branches run identical steps.
 */
package app.onboarding2;

import android.widget.EditText;

import app.ui.binding.OrderSummaryBinding;
import com.seldeno.android.ui.onboarding.FragOtpAuth;
import com.seldeno.android.ui.otptextview.OtpTextView;

public final class OtpFocusRunnable implements Runnable {
    // Selects which of the runnable bodies below runs for this instance
    public final int type;
    public final FragOtpAuth fragment;

    public OtpFocusRunnable(FragOtpAuth fragOtpAuth, int i) {
        this.type = i;
        this.fragment = fragOtpAuth;
    }

    @Override
    public final void run() {
        // Both branches are the same, and OtpStateObserver schedules type 0.
        switch (this.type) {
            case 0: {
                FragOtpAuth fragOtpAuth = this.fragment;
                // The binding is re-read and null-checked before each step, so if the binding was
                // cleared during the delay, each step is skipped without throwing.
                OrderSummaryBinding orderSummaryBinding = fragOtpAuth.binding;
                if (orderSummaryBinding != null) {
                    OtpTextView otpTextView = (OtpTextView) orderSummaryBinding.tvTotalAmount;
                    if (otpTextView != null) {
                        String otp = otpTextView.getOtp();
                        if (otp != null) {
                            // Focus is set from the length before clearing: with four digits
                            // entered, setFocus(4) runs first and the text is emptied afterwards.
                            otpTextView.setFocus(otp.length());
                        }
                    }
                }
                OrderSummaryBinding orderSummaryBinding1 = fragOtpAuth.binding;
                if (orderSummaryBinding1 != null) {
                    OtpTextView otpTextView1 = (OtpTextView) orderSummaryBinding1.tvTotalAmount;
                    if (otpTextView1 != null) {
                        // Clearing after the focus move leaves an empty entry ready for a fresh
                        // code.
                        otpTextView1.setOTP("");
                    }
                }
                OrderSummaryBinding orderSummaryBinding2 = fragOtpAuth.binding;
                if (orderSummaryBinding2 != null) {
                    OtpTextView otpTextView2 = (OtpTextView) orderSummaryBinding2.tvTotalAmount;
                    if (otpTextView2 != null) {
                        // The EditText may be null, in which case only the focus index and the
                        // cleared text take effect.
                        EditText editText = otpTextView2.editText;
                        if (editText != null) {
                            editText.requestFocus();
                        }
                    }
                }
                return;
            }
            default: {
                FragOtpAuth fragOtpAuth = this.fragment;
                OrderSummaryBinding orderSummaryBinding = fragOtpAuth.binding;
                if (orderSummaryBinding != null) {
                    OtpTextView otpTextView = (OtpTextView) orderSummaryBinding.tvTotalAmount;
                    if (otpTextView != null) {
                        String otp = otpTextView.getOtp();
                        if (otp != null) {
                            otpTextView.setFocus(otp.length());
                        }
                    }
                }
                OrderSummaryBinding orderSummaryBinding1 = fragOtpAuth.binding;
                if (orderSummaryBinding1 != null) {
                    OtpTextView otpTextView1 = (OtpTextView) orderSummaryBinding1.tvTotalAmount;
                    if (otpTextView1 != null) {
                        otpTextView1.setOTP("");
                    }
                }
                OrderSummaryBinding orderSummaryBinding2 = fragOtpAuth.binding;
                if (orderSummaryBinding2 != null) {
                    OtpTextView otpTextView2 = (OtpTextView) orderSummaryBinding2.tvTotalAmount;
                    if (otpTextView2 != null) {
                        EditText editText = otpTextView2.editText;
                        if (editText != null) {
                            editText.requestFocus();
                        }
                    }
                }
                return;
            }
        }
    }
}
