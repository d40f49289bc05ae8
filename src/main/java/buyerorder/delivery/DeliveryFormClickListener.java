/*
 * Dispatches the clicks of the buyer delivery form screen by kind. Kind 0 opens the address search
 * dialog and kind 1 acts as back. Kind 2 launches the Places autocomplete overlay. Kind 3 swaps
 * the map view for the selected address panel, and any other kind swaps them back. Kinds 3 and
 * above read the screen's binding and throw an uninitialized property exception when it is not
 * set. The autocomplete result returns to the screen's onActivityResult under
 * autocompleteRequestCode.
 */
package buyerorder.delivery;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

import binding.AppBarBinding;

import app.createstore.CreateStoreLocationData;
import app.delivery.AddressSearchDialog;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.seldeno.android.ui.create_buyer_order.delivery.BuyerDeliveryFormScreen;
import com.seldeno.android.utils.ExtensionKt;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class DeliveryFormClickListener implements View.OnClickListener {
    public final int kind;
    public final BuyerDeliveryFormScreen screen;

    public DeliveryFormClickListener(BuyerDeliveryFormScreen buyerDeliveryFormScreen, int kind) {
        this.kind = kind;
        this.screen = buyerDeliveryFormScreen;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                BuyerDeliveryFormScreen buyerDeliveryFormScreen = this.screen;
                int requestId = BuyerDeliveryFormScreen.REQUEST_ID;
                Intrinsics.checkNotNullParameter(buyerDeliveryFormScreen, "this$0");
                AddressSearchDialog addressSearchDialog = new AddressSearchDialog();
                addressSearchDialog.show(buyerDeliveryFormScreen.getSupportFragmentManager(), addressSearchDialog.getTag());
                return;
            }
            case 1: {
                BuyerDeliveryFormScreen buyerDeliveryFormScreen2 = this.screen;
                int requestId = BuyerDeliveryFormScreen.REQUEST_ID;
                Intrinsics.checkNotNullParameter(buyerDeliveryFormScreen2, "this$0");
                // Delegates to the screen's normal back handling rather than finishing directly.
                buyerDeliveryFormScreen2.onBackPressed();
                return;
            }
            case 2: {
                BuyerDeliveryFormScreen buyerDeliveryFormScreen3 = this.screen;
                int requestId = BuyerDeliveryFormScreen.REQUEST_ID;
                Intrinsics.checkNotNullParameter(buyerDeliveryFormScreen3, "this$0");
                // Only ID, name, address and coordinates are requested, so the returned Place
                // carries just these fields.
                List<Place.Field> fields = CollectionsKt.listOf(new Place.Field[]{Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG});
                // Overlay mode shows the search above the current screen. setCountry("ID") limits
                // predictions to that country code. The request code must match the one the screen
                // checks when the result arrives.
                buyerDeliveryFormScreen3.startActivityForResult(new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields).setCountry("ID").build(buyerDeliveryFormScreen3), buyerDeliveryFormScreen3.autocompleteRequestCode);
                return;
            }
            case 3: {
                BuyerDeliveryFormScreen buyerDeliveryFormScreen4 = this.screen;
                int requestId = BuyerDeliveryFormScreen.REQUEST_ID;
                Intrinsics.checkNotNullParameter(buyerDeliveryFormScreen4, "this$0");
                AppBarBinding appBarBinding = buyerDeliveryFormScreen4.binding;
                if (appBarBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The binding's fields are untyped here, so each view is cast to the layout type
                // it is used as.
                ConstraintLayout constraintLayout = (ConstraintLayout) appBarBinding.mapView;
                Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.mapView");
                // Hides the map and shows the selected address panel, the reverse of the default
                // branch.
                ExtensionKt.gone(constraintLayout);
                AppBarBinding appBarBinding2 = buyerDeliveryFormScreen4.binding;
                if (appBarBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ConstraintLayout constraintLayout2 = (ConstraintLayout) appBarBinding2.selectedAddressView;
                Intrinsics.checkNotNullExpressionValue(constraintLayout2, "binding.selectedAddressView");
                ExtensionKt.show(constraintLayout2);
                CreateStoreLocationData createStoreLocationData = buyerDeliveryFormScreen4.selectedLocation;
                // The address text is only written when a location has already been selected;
                // otherwise the panel keeps whatever text it had.
                if (createStoreLocationData != null) {
                    AppBarBinding appBarBinding3 = buyerDeliveryFormScreen4.binding;
                    if (appBarBinding3 != null) {
                        ((AppCompatTextView) appBarBinding3.selectedAddressText).setText(createStoreLocationData.getLocationAddress());
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                return;
            }
            default: {
                BuyerDeliveryFormScreen buyerDeliveryFormScreen5 = this.screen;
                int requestId = BuyerDeliveryFormScreen.REQUEST_ID;
                Intrinsics.checkNotNullParameter(buyerDeliveryFormScreen5, "this$0");
                AppBarBinding appBarBinding4 = buyerDeliveryFormScreen5.binding;
                if (appBarBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Shows the map again and removes the address panel so the user can pick another
                // spot.
                ConstraintLayout constraintLayout3 = (ConstraintLayout) appBarBinding4.mapView;
                Intrinsics.checkNotNullExpressionValue(constraintLayout3, "binding.mapView");
                ExtensionKt.show(constraintLayout3);
                AppBarBinding appBarBinding5 = buyerDeliveryFormScreen5.binding;
                if (appBarBinding5 != null) {
                    ConstraintLayout constraintLayout4 = (ConstraintLayout) appBarBinding5.selectedAddressView;
                    Intrinsics.checkNotNullExpressionValue(constraintLayout4, "binding.selectedAddressView");
                    ExtensionKt.gone(constraintLayout4);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }
}
