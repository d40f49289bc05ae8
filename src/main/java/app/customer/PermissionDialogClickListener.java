/*
 * Handles the two buttons of the contacts-permission dialog. Mode 0 requests READ_CONTACTS with
 * request code 2001, which comes back to the activity's permission-result callback. Any other mode
 * opens this app's system settings page so the user can grant the permission by hand.
 */
package app.customer;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.ActivityCompat;

import com.seldeno.android.ui.customer_management.AddNewCustomerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final AddNewCustomerActivity activity;

    public PermissionDialogClickListener(AddNewCustomerActivity addNewCustomerActivity, int i) {
        this.mode = i;
        this.activity = addNewCustomerActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                AddNewCustomerActivity addNewCustomerActivity = this.activity;
                Intrinsics.checkNotNullParameter(addNewCustomerActivity, "this$0");
                ActivityCompat.requestPermissions(addNewCustomerActivity, new String[]{"android.permission.READ_CONTACTS"}, 2001);
                return;
            default:
                Activity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The package: URI built from the app's own package name makes the settings screen
                // open on this app's details page.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", activity.getPackageName(), null));
                // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                return;
        }
    }
}
