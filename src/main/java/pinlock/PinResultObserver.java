/*
 * Feeds LiveData values into a ValidatePinLockFragment, with kind picking the handler. Kind 0
 * takes a UiState: Idle dismisses any verify dialog held in navigator and replaces the container
 * with a new CreatePinLockFragment, Error shows its message in a long toast, and any other state
 * is ignored. Every other kind takes a Boolean that shows or hides the tvOrderId view, and on true
 * also clears the code entered in tvDate. Each binding access is null-checked, so those updates
 * are skipped while layoutBinding is null.
 */
package pinlock;

import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import app.ui.binding.PaymentHistoryItemBinding;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tokoko.and.R;
import com.seldeno.android.ui.otptextview.OtpTextView;
import com.seldeno.android.utils.ExtensionKt;

import app.ui.listeners.UiState;

public final class PinResultObserver implements Observer {

    public final ValidatePinLockFragment owner;
    public final int kind;

    public PinResultObserver(ValidatePinLockFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 0: {
                ValidatePinLockFragment fragment = owner;
                UiState uiState = (UiState) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (uiState instanceof UiState.Idle) {
                    // navigator is null when no verify dialog was opened, and then only the
                    // fragment replacement runs.
                    BottomSheetDialogFragment navigator = fragment.navigator;
                    if (navigator != null) {
                        navigator.dismiss();
                    }
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                        if (supportFragmentManager != null) {
                            FragmentTransaction backStackRecord = supportFragmentManager.beginTransaction();
                            backStackRecord.setTransition(4099);
                            // The transaction is not added to the back stack, so Back does not
                            // return to the PIN check.
                            backStackRecord.replace(R.id.container, new CreatePinLockFragment(), null);
                            // commit is asynchronous and throws IllegalStateException if called
                            // after the activity has saved its state.
                            backStackRecord.commit();
                        }
                    }
                } else if (uiState instanceof UiState.Error) {
                    Toast.makeText(fragment.getActivity(), ((UiState.Error) uiState).getMessage(), Toast.LENGTH_LONG).show();
                }
                return;
            }
            default: {
                ValidatePinLockFragment fragment = owner;
                Boolean it = (Boolean) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null Boolean throws here instead of failing when it is unboxed in the if
                // below.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(it, "it");
                if (it) {
                    PaymentHistoryItemBinding reuse = fragment.layoutBinding;
                    if (reuse != null) {
                        // tvDate is cast to OtpTextView, so a binding whose view is another type
                        // throws ClassCastException; setOTP with an empty string clears the
                        // entered code.
                        OtpTextView otpTextView = (OtpTextView) reuse.tvDate;
                        if (otpTextView != null) {
                            otpTextView.setOTP("");
                        }
                    }
                    PaymentHistoryItemBinding layoutBinding = fragment.layoutBinding;
                    if (layoutBinding != null) {
                        AppCompatTextView appCompatTextView = (AppCompatTextView) layoutBinding.tvOrderId;
                        if (appCompatTextView != null) {
                            ExtensionKt.show(appCompatTextView);
                        }
                    }
                    // Returning here keeps the hide branch below from running for true.
                    return;
                }
                PaymentHistoryItemBinding layoutBinding = fragment.layoutBinding;
                if (layoutBinding != null) {
                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) layoutBinding.tvOrderId;
                    if (appCompatTextView2 != null) {
                        ExtensionKt.gone(appCompatTextView2);
                    }
                }
                return;
            }
        }
    }
}
