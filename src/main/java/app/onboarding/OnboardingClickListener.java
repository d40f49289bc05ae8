/*
 * Dispatches clicks on the supplier onboarding screen to one of four branches chosen by an integer
 * fixed at construction. The branches cancel and close the activity, obtain coarse location
 * permission, or open a web link and log an analytics event. Each instance holds only that action
 * code and the activity it acts on, so one class can serve several views.
 */
package app.onboarding;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.seldeno.android.ui.supplierOnbaord.SupplierOnboardActivity;
import com.seldeno.android.utils.GeneralUtilsKt;

import app.analytics.AnalyticsTracker2;

public final class OnboardingClickListener implements View.OnClickListener {
    // Selects which view click handler this listener runs.
    public final int action;
    public final SupplierOnboardActivity activity;

    /**
     * Any action value other than 0, 1 or 2 falls to the default branch, so 3 or -1 both open the
     * link and log the faq event.
     */
    public OnboardingClickListener(SupplierOnboardActivity supplierOnboardActivity, int i) {
        this.action = i;
        this.activity = supplierOnboardActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Activity activity = this.activity;
                // The cancel result is set before finish() so that a caller that started this
                // activity for a result learns onboarding was cancelled.
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                return;
            case 1:
                SupplierOnboardActivity supplierOnboardActivity = this.activity;
                // Before API 23 (M) permissions are granted at install time, so the granted
                // callback runs directly; from M onward the runtime check decides.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (androidx.core.content.ContextCompat.checkSelfPermission(supplierOnboardActivity, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                        supplierOnboardActivity.onLocationPermissionGranted();
                        return;
                    } else {
                        // Request code 2001 matches the one PermissionClickListener uses, so the
                        // answer reaches the activity's permission result callback under the same
                        // code.
                        supplierOnboardActivity.requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 2001);
                        return;
                    }
                } else {
                    supplierOnboardActivity.onLocationPermissionGranted();
                    return;
                }
            case 2:
                SupplierOnboardActivity supplierOnboardActivity2 = this.activity;
                Uri uri = Uri.parse("https://link.store.example/talangindulu");
                GeneralUtilsKt.openUrl(supplierOnboardActivity2, uri, false);
                AnalyticsTracker2.instance.logSimpleEvent("supplier_onboarding_cek_syarat");
                return;
            // This branch differs from case 2 only in the logged event name.
            default:
                SupplierOnboardActivity supplierOnboardActivity3 = this.activity;
                Uri uri2 = Uri.parse("https://link.store.example/talangindulu");
                GeneralUtilsKt.openUrl(supplierOnboardActivity3, uri2, false);
                AnalyticsTracker2.instance.logSimpleEvent("supplier_onboarding_faq");
                return;
        }
    }
}
