// Stand-in for the live-chat SDK's screenshot helper (the SDK is not served by any registry; no
// file of the tree holds it), written from its caller, the attachment picker's screenshot choice
// (app/adapters/AttachmentClickListener): the screenshot button floats over the app's screens,
// which Android allows only once the user lets the app draw over other apps.
package app.capture;

import android.app.Activity;
import android.provider.Settings;

public final class CaptureUtils {
    private CaptureUtils() {
    }

    public static boolean canCapture(Activity activity) {
        return activity != null && Settings.canDrawOverlays(activity);
    }
}
