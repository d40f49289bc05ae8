/*
 * Success callback for a Play services task that only writes a debug log entry tagged
 * sms-broadcast; INSTANCE is a stateless singleton.
 */
package app.onboarding2;

import android.util.Log;

public final class SmsSuccessListener implements com.google.android.gms.tasks.OnSuccessListener<Object> {
    public static final SmsSuccessListener INSTANCE = new SmsSuccessListener();

    @Override
    public final void onSuccess(Object result) {
        Log.d("sms-broadcast", "Success");
    }
}
