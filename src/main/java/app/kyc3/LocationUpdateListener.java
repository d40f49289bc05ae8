/*
 * Acts as a Task success callback that does one of two things by kind. Kind 0 ignores the result
 * and calls fetchLocation on the activity. Any other kind treats the result as a Location and
 * geocodes its latitude and longitude through the activity's viewModel.
 */
package app.kyc3;

import android.location.Location;

import com.garlazo.lib.webview.camera.CameraKycActivity;
import com.google.android.gms.tasks.OnSuccessListener;

import app.geocoding.GeocodingViewModel;

public final class LocationUpdateListener implements OnSuccessListener<Object> {
    public final int kind;
    public final CameraKycActivity activity;

    public LocationUpdateListener(CameraKycActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object p0) {
        switch (kind) {
            case 0:
                activity.fetchLocation();
                return;
            default: {
                // The cast throws ClassCastException if the task result is not a Location, and a
                // null result skips geocoding.
                Location location = (Location) p0;
                if (location != null) {
                    GeocodingViewModel viewModel = activity.viewModel;
                    viewModel.geocodeAddress(location.getLatitude(), location.getLongitude());
                }
                return;
            }
        }
    }
}
