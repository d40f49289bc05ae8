package app.onboarding2;

import android.util.Log;

/**
 * Stateless shared success callback that only writes a debug log line.
 */
public final class SmsSuccessListener implements r9.f_2 {
    public static final SmsSuccessListener INSTANCE = new SmsSuccessListener();

    @Override
    public final void a(Object result) {
        // The result object is ignored.
        Log.d("sms-broadcast", "Success");
    }
}
