/*
 * Dialog button handler for a payment screen. Action 0 asks the system for the contacts-read
 * permission, and any other action opens this app's details page in the system settings.
 */
package app.addons;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    // 0 requests the contacts permission, anything else opens the app settings.
    public final int action;
    public final CreateBuyerOrderPayDigitalPaymentFragment fragment;

    public PermissionDialogClickListener(CreateBuyerOrderPayDigitalPaymentFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0: {
                Fragment fragment = this.fragment;
                // The request goes through the hosting activity, so the outcome reaches that
                // activity's permission-result callback tagged with request code 2001.
                ActivityCompat.requestPermissions(fragment.requireActivity(), new String[]{"android.permission.READ_CONTACTS"}, 2001);
                return;
            }
            default: {
                Fragment fragment = this.fragment;
                // requireActivity throws IllegalStateException if the fragment is not attached;
                // the package URI names this app's own package so the settings page opens for it.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                        Uri.fromParts("package", fragment.requireActivity().getPackageName(), null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.startActivity(intent);
                return;
            }
        }
    }
}
