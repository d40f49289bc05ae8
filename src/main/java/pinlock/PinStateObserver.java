/*
 * Applies PIN-creation state from LiveData to a CreatePinLockFragment. On true, kind 0 closes the
 * host activity with RESULT_OK; kind 1 clears the entered PIN; kinds 2 to 4 copy the text into
 * subtitleText, priceText and labelText; the remaining kinds show actionText on true and hide it
 * on false. Every handler except kind 0 reads fragment.binding at call time and does nothing while
 * the binding or its target view is null.
 */
package pinlock;

import android.app.Activity;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.ui.binding.LayoutVariantBinding;

import com.seldeno.android.ui.otptextview.OtpTextView;
import com.seldeno.android.utils.ExtensionKt;

/**
 * Forwards LiveData values to the view of a CreatePinLockFragment, and kind picks the handler.
 * Kinds 0 and 5+ expect a Boolean, kind 1 a PinState, and kinds 2 to 4 a String. A value of
 * another type throws ClassCastException.
 */
public final class PinStateObserver implements Observer {

    public final CreatePinLockFragment owner;
    public final int kind;

    public PinStateObserver(CreatePinLockFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;

    }

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 0: {
                Fragment fragment = owner;
                Boolean it = (Boolean) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null Boolean throws here rather than at the unboxing in the if below; false
                // does nothing.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(it, "it");
                if (it) {
                    Activity activity = fragment.getActivity();
                    if (activity != null) {
                        // The result is set before finish so it is delivered with the closing
                        // activity; a detached fragment returns null from getActivity and both
                        // steps are skipped.
                        activity.setResult(Activity.RESULT_OK);
                    }
                    Activity activity2 = fragment.getActivity();
                    if (activity2 != null) {
                        activity2.finish();
                    }
                }
                return;
            }
            case 1: {
                CreatePinLockFragment fragment = owner;
                // The cast throws for a value that is not a PinState; any PinState leads to the
                // same step, clearing the entry by setting an empty OTP.
                PinState state = (PinState) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                LayoutVariantBinding binding = fragment.binding;
                if (binding != null) {
                    // contentView is cast to OtpTextView, so a binding whose view is another type
                    // throws ClassCastException.
                    OtpTextView pinView = (OtpTextView) binding.contentView;
                    if (pinView != null) {
                        pinView.setOTP("");
                    }
                }
                return;
            }
            case 2: {
                CreatePinLockFragment fragment = owner;
                String text = (String) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                LayoutVariantBinding binding = fragment.binding;
                // The binding is read on each call, so a value arriving while it is null is
                // dropped, not applied later by this observer.
                TextView textView = binding == null ? null : binding.subtitleText;
                if (textView != null) {
                    // TextView.setText with a null String shows empty text.
                    textView.setText(text);
                }
                return;
            }
            case 3: {
                CreatePinLockFragment fragment = owner;
                String text = (String) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                LayoutVariantBinding binding = fragment.binding;
                // priceText is cast to AppCompatTextView; a view of another type throws
                // ClassCastException.
                AppCompatTextView appCompatTextView = binding == null ? null : (AppCompatTextView) binding.priceText;
                if (appCompatTextView != null) {
                    appCompatTextView.setText(text);
                }
                return;
            }
            case 4: {
                CreatePinLockFragment fragment = owner;
                String text = (String) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                LayoutVariantBinding binding = fragment.binding;
                // labelText gets the same cast and null handling as priceText.
                AppCompatTextView appCompatTextView2 = binding == null ? null : (AppCompatTextView) binding.labelText;
                if (appCompatTextView2 != null) {
                    appCompatTextView2.setText(text);
                }
                return;
            }
            default: {
                CreatePinLockFragment fragment = owner;
                Boolean it = (Boolean) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(it, "it");
                // True shows actionText and returns; false falls through and hides it.
                if (it) {
                    LayoutVariantBinding binding = fragment.binding;
                    if (binding != null) {
                        AppCompatTextView actionText = (AppCompatTextView) binding.actionText;
                        if (actionText != null) {
                            ExtensionKt.show(actionText);
                        }
                    }
                    return;
                }
                LayoutVariantBinding binding = fragment.binding;
                if (binding != null) {
                    AppCompatTextView actionText = (AppCompatTextView) binding.actionText;
                    if (actionText != null) {
                        ExtensionKt.gone(actionText);
                    }
                }
                return;
            }
        }
    }
}
