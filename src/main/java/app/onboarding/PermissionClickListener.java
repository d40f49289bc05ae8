/*
 * Handles the buttons of a location permission dialog on the supplier onboarding screen. Action 0
 * asks again for coarse location with request code 2001. Any other action opens this app's system
 * details settings page, so the user can grant the permission there.
 */
package app.onboarding;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.ActivityCompat;

import com.seldeno.android.ui.supplierOnbaord.SupplierOnboardActivity;

public final class PermissionClickListener implements DialogInterface.OnClickListener {
    // Selects which dialog button handler this listener runs.
    public final int action;
    public final SupplierOnboardActivity activity;

    public PermissionClickListener(SupplierOnboardActivity supplierOnboardActivity, int i) {
        this.action = i;
        this.activity = supplierOnboardActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                SupplierOnboardActivity supplierOnboardActivity = this.activity;
                ActivityCompat.requestPermissions(supplierOnboardActivity, new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 2001);
                return;
            default:
                Activity activity = this.activity;
                // The package URI built from getPackageName() points the settings page at this app
                // rather than a general list.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", activity.getPackageName(), null));
                // NEW_TASK starts the settings screen in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                return;
        }
    }
}
