/*
 * Handles a failed Play services task on behalf of an activity. When the failure is a
 * ResolvableApiException, it starts the resolution flow with the stored request code. Any other
 * failure is ignored. If the resolution intent cannot be sent, the error goes to
 * WebUrlUtils.sendExceptionLog together with the activity.
 */
package app.location;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.common.api.ResolvableApiException;

public final class ResolvableFailureHandler implements com.google.android.gms.tasks.OnFailureListener {
    public final Activity activity;
    public final int requestCode;

    public ResolvableFailureHandler(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void onFailure(Exception exception) {

        int requestCode = this.requestCode;
        Activity activity = this.activity;

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "$this_checkLocationService");
        // attempt to make this task successful through user confirmation dialog
        if (exception instanceof ResolvableApiException) {
            try {
                ResolvableApiException resolvable = (ResolvableApiException) exception;
                // The outcome of the resolution comes back to this activity's onActivityResult
                // under requestCode.
                resolvable.startResolutionForResult(activity, requestCode);
            } catch (IntentSender.SendIntentException sendIntentException) {
                WebUrlUtils.INSTANCE
                        .sendExceptionLog(activity, sendIntentException);
            }
        }
    }
}
