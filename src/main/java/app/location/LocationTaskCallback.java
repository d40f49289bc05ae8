/*
 * Adapts one of two Kotlin callbacks to a Play services success listener: kind 0 passes the task's
 * result on as a Location, and kind 1 ignores the result and runs a no-argument callback.
 */
package app.location;

import android.location.Location;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The location callbacks, moved out of SwitchedCallback: the constructor used fixes kind, and kind
 * decides how target and result are cast.
 */
public final class LocationTaskCallback implements com.google.android.gms.tasks.OnSuccessListener<Object> {

    public final int kind;
    public final Object target;

    public LocationTaskCallback(Function1<android.location.Location, kotlin.Unit> locationSuccessCallback) {
        kind = 0;
        target = locationSuccessCallback;
    }

    public LocationTaskCallback(Function0<kotlin.Unit> locationServiceSuccessCallback) {
        kind = 1;
        target = locationServiceSuccessCallback;
    }

    @Override
    public final void onSuccess(Object result) {
        switch (kind) {
            case 0: {
                Location location = (Location) result;
                Function1 target = (Function1) this.target;
                // Throws a NullPointerException if the callback was built null, before the
                // location is looked at.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(target, "$locationSuccessCallback");
                // A success with a null result skips the callback, so the caller hears nothing.
                if (location != null) {
                    target.invoke(location);
                }
                break;
            }
            case 1: {
                Function0 target = (Function0) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(target, "$locationServiceSuccessCallback");
                target.invoke();
                break;
            }
            // The constructors only set kind to 0 or 1, so this branch never runs.
            default:
                break;
        }
    }
}
