/*
 * Handles one of two buttons on the store-location map dialog. At click time it reads the dialog's
 * search field, address text and last known location. It saves them to the store session, hands a
 * second snapshot to the dialog's listener if one is set, and then closes the dialog. It keeps no
 * state of its own beyond the mode and the dialog it acts on.
 */
package app.createstore;

import android.location.Location;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;

import app.analytics.AnalyticsTracker2;
import app.callbacks.StoreSession;
import binding.CreateStoreLocatioinMapsDialogBinding;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.seldeno.android.managers.AddressLocalModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * One click handler shared by two buttons of MapsDialog. Mode 0 dismisses the owner. Any
 * other mode saves the chosen address and then notifies the listener.
 */
public final class AddressSaveClickListener implements View.OnClickListener {
    /**
     * Only 0 is told apart in onClick; every other value takes the save path.
     */
    public final int mode;
    public final MapsDialog owner;

    public AddressSaveClickListener(MapsDialog mapsDialogFragment, int i) {
        this.mode = i;
        this.owner = mapsDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                BottomSheetDialogFragment bottomSheetDialogFragment = this.owner;
                Intrinsics.checkNotNullParameter(bottomSheetDialogFragment, "this$0");
                bottomSheetDialogFragment.dismissAllowingStateLoss();
                return;
            default:
                MapsDialog mapsDialogFragment3 = this.owner;
                Intrinsics.checkNotNullParameter(mapsDialogFragment3, "this$0");
                // Intrinsics.areEqual is null-safe, so a null currentAddress, like any value other
                // than "address_form_screen", logs the onboarding event.
                if (Intrinsics.areEqual(mapsDialogFragment3.currentAddress, "address_form_screen")) {
                    AnalyticsTracker2.instance.logSimpleEvent("delivery_address_map_tap_save");
                } else {
                    AnalyticsTracker2.instance.logSimpleEvent("map_save_onboarding");
                }
                StoreSession storeSession = mapsDialogFragment3.viewModel.getValue();
                CreateStoreLocatioinMapsDialogBinding binding = mapsDialogFragment3.binding;
                EditText nameEdit;
                Editable name;
                // If the binding or the view is missing, name stays null, and String.valueOf at
                // the save turns it into the text "null" rather than failing.
                if (binding != null && (nameEdit = (EditText) binding.etSearchLocation) != null) {
                    name = nameEdit.getText();
                } else {
                    name = null;
                }
                CreateStoreLocatioinMapsDialogBinding binding2 = mapsDialogFragment3.binding;
                AppCompatTextView addressText;
                CharSequence address;
                if (binding2 != null && (addressText = binding2.tvLocationAddress) != null) {
                    address = addressText.getText();
                } else {
                    address = null;
                }
                Location location = mapsDialogFragment3.lastLocation;
                // With no location fix yet, both coordinates fall back to 0.0, so the saved
                // address carries 0.0, 0.0.
                double latitude = location != null ? location.getLatitude() : 0.0;
                Location location2 = mapsDialogFragment3.lastLocation;
                double longitude = location2 != null ? location2.getLongitude() : 0.0;
                // The session copy takes its name from the search field, while the listener copy
                // below takes it from tvLocationName; both take the address from
                // tvLocationAddress.
                storeSession.saveAddress(new AddressLocalModel(String.valueOf(name), String.valueOf(address), latitude, longitude));
                LocationSelectionListener locationSelectionListener = mapsDialogFragment3.listener;
                // The session save above runs whether or not a listener is attached; only the
                // notification is skipped.
                if (locationSelectionListener != null) {
                    CreateStoreLocatioinMapsDialogBinding binding3 = mapsDialogFragment3.binding;
                    AppCompatTextView nameText;
                    CharSequence locationName;
                    if (binding3 != null && (nameText = binding3.tvLocationName) != null) {
                        locationName = nameText.getText();
                    } else {
                        locationName = null;
                    }
                    CreateStoreLocatioinMapsDialogBinding binding4 = mapsDialogFragment3.binding;
                    CharSequence locationAddress = null;
                    if (binding4 != null) {
                        AppCompatTextView addressText2 = binding4.tvLocationAddress;
                        if (addressText2 != null) {
                            locationAddress = addressText2.getText();
                        }
                    }
                    // The location is read again here with the same 0.0 fallback, so both copies
                    // carry the same coordinates unless lastLocation changes in between.
                    Location location3 = mapsDialogFragment3.lastLocation;
                    double latitude2 = location3 != null ? location3.getLatitude() : 0.0;
                    Location location4 = mapsDialogFragment3.lastLocation;
                    double longitude2 = location4 != null ? location4.getLongitude() : 0.0;
                    locationSelectionListener.onLocationSelected(new CreateStoreLocationData(String.valueOf(locationName), String.valueOf(locationAddress), latitude2, longitude2));
                }
                // dismiss runs last, after both the session save and the listener call.
                mapsDialogFragment3.dismiss();
                return;
        }
    }
}
