/*
 * Handles the two buttons of the sheet's contacts-permission dialog. Action 0 asks the system for
 * READ_CONTACTS; any other action opens this app's details page in system settings, where
 * permissions can be changed by hand.
 */
package invoice.bottomsheet;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.ActivityCompat;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    // Selects which of the sheet's dialog handlers this listener runs.
    public final int action;
    public final InvoiceAddCustomerBottomSheet owner;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (action) {
            case 0: {
                InvoiceAddCustomerBottomSheet invoiceAddCustomerBottomSheet = this.owner;
                Intrinsics.checkNotNullParameter(invoiceAddCustomerBottomSheet, "this$0");
                // The request is made on the host activity with request code 2001, so the outcome
                // arrives in that activity's onRequestPermissionsResult with that code.
                ActivityCompat.requestPermissions(invoiceAddCustomerBottomSheet.requireActivity(), new String[]{"android.permission.READ_CONTACTS"}, 2001);
                return;
            }
            default: {
                InvoiceAddCustomerBottomSheet invoiceAddCustomerBottomSheet = this.owner;
                Intrinsics.checkNotNullParameter(invoiceAddCustomerBottomSheet, "this$0");
                // The settings Intent names this app through a "package" URI built from the
                // activity's package name.
                invoiceAddCustomerBottomSheet.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", invoiceAddCustomerBottomSheet.requireActivity().getPackageName(), null)).addFlags(268435456));
                return;
            }
        }
    }

    public PermissionDialogClickListener(InvoiceAddCustomerBottomSheet invoiceAddCustomerBottomSheet, int action) {
        this.action = action;
        this.owner = invoiceAddCustomerBottomSheet;
    }
}
