/*
 * Implements the b_2 callback by ignoring the event. It only logs a debug message when the
 * FirebaseCrashlytics tag allows DEBUG.
 */
package crash.reporting;

import android.util.Log;

import crash.reporting.a_2;
import crash.reporting.b_2;

public class CrashlyticsBreadcrumbHandler implements b_2 {
    @Override
    public void b(a_2 breadcrumbEvent) {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Could not register handler for breadcrumbs events.", null);
        }
    }
}
