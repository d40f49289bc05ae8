/*
 * Handles two kinds of click on a MapsScreen: kind 0 closes the screen, and any other kind saves
 * the typed address with the screen's current location and returns it to the caller. The save path
 * reads the address field, the session held in sessionLiveData and the optional Location. It then
 * stores an AddressLocalModel through the session and sets RESULT_OK with "address", "lat" and
 * "long" extras before finishing.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.seldeno.android.managers.AddressLocalModel;
import com.seldeno.android.ui.MapsScreen;

import app.analytics.AnalyticsTracker2;
import app.ui.binding.ScreenBinding;
import kotlin.jvm.internal.Intrinsics;
import app.callbacks.StoreSession;

public final class MapsScreenClickListener implements View.OnClickListener {
    public final MapsScreen mapsScreen;
    public final int kind;

    public MapsScreenClickListener(MapsScreen fm, int type) {
        this.kind = type;
        this.mapsScreen = fm;
    }

    @Override
    public final void onClick(View v) {

        // Only 0 is special; every other kind runs the save path.
        switch (kind) {
            case 0: {
                Activity activity = this.mapsScreen;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                break;
            }
            default: {
                MapsScreen screen = this.mapsScreen;
                Intrinsics.checkNotNullParameter(screen, "this$0");
                AnalyticsTracker2.instance.logSimpleEvent("map_save_onboarding");
                ScreenBinding binding = screen.binding;
                // binding is re-read and null-checked before each use; the Kotlin helper always
                // throws, so the throw null after it is never reached.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                if (!TextUtils.isEmpty(((EditText) binding.addressInput).getText().toString())) {
                    // sessionLiveData must already hold a StoreSession, because its value is used
                    // below without a null check.
                    StoreSession session = screen.sessionLiveData.getValue();
                    binding = screen.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    String address = ((EditText) binding.addressInput).getText().toString();
                    Location location = screen.location;
                    // Without a location fix, the saved model gets 0.0 for both coordinates, while
                    // the "lat" and "long" extras below carry null instead. A missing fix
                    // therefore reads as (0.0, 0.0) in the session but as absent coordinates in
                    // the returned intent.
                    double latitude = location != null ? location.getLatitude() : 0.0;
                    location = screen.location;
                    double longitude = location != null ? location.getLongitude() : 0.0;

                    session.saveAddress(new AddressLocalModel(address, null, latitude, longitude));
                    Intent data = new Intent();
                    binding = screen.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    // The field is read again here rather than reusing address, so the extra holds
                    // the text as it stands at this point.
                    data.putExtra("address", ((EditText) binding.addressInput).getText().toString());
                    location = screen.location;
                    data.putExtra("lat", location != null ? Double.valueOf(location.getLatitude()) : null);
                    location = screen.location;
                    data.putExtra("long", location != null ? Double.valueOf(location.getLongitude()) : null);
                    screen.setResult(Activity.RESULT_OK, data);
                    screen.finish();
                } else {
                    // An empty field shows a toast and leaves the screen open with no result set.
                    Toast.makeText(screen, "Address cannot be empty", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
