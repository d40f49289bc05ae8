/*
 * Handles two clicks for a ValidatePinLockFragment, chosen by kind. Kind 0 cancels: it marks the
 * host activity RESULT_CANCELED and finishes it. Any other kind starts the forgot-PIN path: it
 * logs an analytics event, asks the view model for an OTP, and shows a VerifyMobileDialog carrying
 * the store phone and a PinActionListenerImpl. It keeps the dialog in owner.navigator, where
 * PinResultObserver dismisses it on an Idle state.
 */
package pinlock;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.analytics.AnalyticsTracker2;

public final class PinDialogClickListener implements View.OnClickListener {

    public final ValidatePinLockFragment owner;
    public final int kind;

    public PinDialogClickListener(ValidatePinLockFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                Fragment fragment = owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    // getActivity returns null once the fragment is detached, and then both the
                    // result and the finish are skipped.
                    activity.setResult(Activity.RESULT_CANCELED);
                }
                Activity activity2 = fragment.getActivity();
                if (activity2 != null) {
                    activity2.finish();
                }
                return;
            }
            default: {
                ValidatePinLockFragment owner = this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                AnalyticsTracker2.instance.logSimpleEvent("payment_seller_pin_forget");
                // The OTP is requested before the context check, so it is sent even when no dialog
                // can be shown.
                owner.getViewModel().requestOtp();
                Context context = owner.getContext();
                if (context != null) {
                    // The context must be an AppCompatActivity; any other host throws
                    // ClassCastException.
                    FragmentManager supportFragmentManager = ((androidx.appcompat.app.AppCompatActivity) context).getSupportFragmentManager();
                    if (supportFragmentManager != null) {
                        String phone = String.valueOf(owner.getViewModel().getStore().getPhone());
                        PinActionListener pinActionListener = new PinActionListenerImpl(owner);
                        Bundle bundle = new Bundle();
                        bundle.putString("EXTRA_PHONE_NO", phone);
                        VerifyMobileDialog newInstance = new VerifyMobileDialog();
                        // The listener is set before show; SheetClickListener reads it on submit
                        // and forgot clicks and skips the call while it is null.
                        newInstance.listener = pinActionListener;
                        newInstance.setArguments(bundle);
                        newInstance.show(supportFragmentManager, VerifyMobileDialog.TAG);
                        owner.navigator = newInstance;
                    }
                }
                return;
            }
        }
    }
}
