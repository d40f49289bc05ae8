/*
 * Handles two kinds of tap on the address selection screen, picked by the integer given to the
 * constructor. Action 0 opens the Places autocomplete overlay, limited to country code "ID", and
 * the activity receives the chosen place later under its autocompleteRequestCode. Any other value
 * saves the activity's current storeLocation as JSON in the session. It then finishes the activity
 * together with the activities below it in the task that share its affinity.
 */
package app.address;

import android.content.Intent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.gson.Gson;
import com.seldeno.android.managers.AddressLocalModel;
import com.seldeno.android.ui.address_selection.AddressSelectionActivity;

import app.analytics.AnalyticsTracker2;
import app.callbacks.StoreSession;
import app.createstore.CreateStoreLocationData;

import java.util.List;
import java.util.Objects;

public final class AddressClickListener implements View.OnClickListener {
    public final int action;
    public final AddressSelectionActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        AddressLocalModel addressLocalModel = null;
        String name = null;
        // Any nonzero action takes this save path; only 0 opens the search overlay below.
        if (i != 0) {
            AddressSelectionActivity addressSelectionActivity = this.activity;
            int i3 = AddressSelectionActivity.CLASS_INIT;
            Intrinsics.checkNotNullParameter(addressSelectionActivity, "this$0");
            AnalyticsTracker2.instance.logSimpleEvent("keyboard_delivery_address_map_tap_save");
            StoreSession session = addressSelectionActivity.getSession();
            CreateStoreLocationData location = addressSelectionActivity.storeLocation;
            // Missing parts fall back instead of failing. With storeLocation null the saved model
            // is ("", "", 0.0, 0.0), and a location whose address or name is null stores "" for
            // that part.
            String str = location == null ? null : location.getLocationAddress();
            if (str == null) {
                str = "";
            }
            if (!(location == null)) {
                name = location.getLocationName();
            }
            if (name == null) {
                name = "";
            }
            addressLocalModel = new AddressLocalModel(str, name, location != null ? location.getLatitude() : 0.0d, location != null ? location.getLongitude() : 0.0d);
            // The session must exist; a null session throws here, before anything is written or
            // the screen is closed.
            Objects.requireNonNull(session);
            session.put(session.addressKey, new Gson().toJson(addressLocalModel));
            // Runs last, so the screens are closed only after the address has been written to the
            // session.
            addressSelectionActivity.finishAffinity();
            return;
        }
        AddressSelectionActivity addressSelectionActivity2 = this.activity;
        int i4 = AddressSelectionActivity.CLASS_INIT;
        Intrinsics.checkNotNullParameter(addressSelectionActivity2, "this$0");
        // Only these four fields are requested, so the returned Place carries the id, name,
        // address and coordinates.
        List<Place.Field> fields = kotlin.collections.CollectionsKt.arrayListOf(new Place.Field[]{Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG});
        Intent build = new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields).setCountry("ID").build(addressSelectionActivity2);
        addressSelectionActivity2.startActivityForResult(build, addressSelectionActivity2.autocompleteRequestCode);
    }

    /**
     * Fixes which branch onClick takes and the activity it acts on; neither can change after
     * construction.
     */
    public AddressClickListener(AddressSelectionActivity addressSelectionActivity, int i) {
        this.action = i;
        this.activity = addressSelectionActivity;
    }
}
