/*
 * Reacts to three LiveData streams of the buyer delivery form screen, chosen by kind. Kind 0
 * receives an address suggestion, kind 1 a UI state, and any other kind a Boolean for the confirm
 * button. Kind 0 is the only branch that changes the confirm button's click listener, and the
 * default branch only sets whether the button is enabled. Every view access goes through the
 * screen's binding and throws when it is not set.
 */
package buyerorder.delivery;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import binding.AppBarBinding;

import app.click.ActionClickListener;
import app.ui.listeners.UiState;

import com.seldeno.android.models.AddressSuggestion;
import com.seldeno.android.ui.create_buyer_order.delivery.BuyerDeliveryFormScreen;

import kotlin.text.StringsKt;

public final class DeliveryFormObserver implements Observer {
    public final int kind;
    public final BuyerDeliveryFormScreen screen;

    public DeliveryFormObserver(BuyerDeliveryFormScreen buyerDeliveryFormScreen, int kind) {
        this.kind = kind;
        this.screen = buyerDeliveryFormScreen;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                BuyerDeliveryFormScreen buyerDeliveryFormScreen = this.screen;
                AddressSuggestion addressSuggestion = (AddressSuggestion) obj;
                int requestId = BuyerDeliveryFormScreen.REQUEST_ID;
                Intrinsics.checkNotNullParameter(buyerDeliveryFormScreen, "this$0");
                // A null suggestion clears the suggestion text and removes the confirm listener,
                // so confirming does nothing.
                if (addressSuggestion != null) {
                    AppBarBinding appBarBinding = buyerDeliveryFormScreen.binding;
                    if (appBarBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((AppCompatTextView) appBarBinding.suggestionText).setText(addressSuggestion.toStringWithoutPostalCode());
                    // The postal code field and confirm listener are only set for a non-blank
                    // postal code; a blank one returns without touching either.
                    if (!StringsKt.isBlank(addressSuggestion.getPostalCode())) {
                        AppBarBinding appBarBinding2 = buyerDeliveryFormScreen.binding;
                        if (appBarBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((EditText) appBarBinding2.postalCodeInput).setText(addressSuggestion.getPostalCode());
                        AppBarBinding appBarBinding3 = buyerDeliveryFormScreen.binding;
                        if (appBarBinding3 != null) {
                            ((AppCompatTextView) appBarBinding3.confirmButton).setOnClickListener(new ActionClickListener(buyerDeliveryFormScreen, addressSuggestion));
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                    return;
                }
                AppBarBinding appBarBinding4 = buyerDeliveryFormScreen.binding;
                if (appBarBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((AppCompatTextView) appBarBinding4.suggestionText).setText("");
                AppBarBinding appBarBinding5 = buyerDeliveryFormScreen.binding;
                if (appBarBinding5 != null) {
                    ((AppCompatTextView) appBarBinding5.confirmButton).setOnClickListener(null);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            case 1: {
                Activity activity = this.screen;
                UiState uiState = (UiState) obj;
                int requestId = BuyerDeliveryFormScreen.REQUEST_ID;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // An error shows its message as a short toast. Idle marks the result as RESULT_OK
                // for the caller without finishing the screen. Any other state is ignored.
                if (uiState instanceof UiState.Error) {
                    Toast toast = Toast.makeText(activity, String.valueOf(((UiState.Error) uiState).getMessage()), Toast.LENGTH_SHORT);
                    toast.show();
                    return;
                } else if (uiState instanceof UiState.Idle) {
                    activity.setResult(Activity.RESULT_OK);
                    return;
                } else {
                    return;
                }
            }
            default: {
                BuyerDeliveryFormScreen buyerDeliveryFormScreen2 = this.screen;
                Boolean bool = (Boolean) obj;
                int requestId = BuyerDeliveryFormScreen.REQUEST_ID;
                Intrinsics.checkNotNullParameter(buyerDeliveryFormScreen2, "this$0");
                AppBarBinding appBarBinding6 = buyerDeliveryFormScreen2.binding;
                if (appBarBinding6 != null) {
                    TextView textView = (AppCompatTextView) appBarBinding6.confirmButton;
                    // Throws if the emitted Boolean is null; otherwise the button's enabled state
                    // follows the value directly.
                    Intrinsics.checkNotNullExpressionValue(bool, "it");
                    textView.setEnabled(bool.booleanValue());
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }
}
