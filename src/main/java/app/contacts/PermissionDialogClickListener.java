/*
 * Dialog button handler for the contacts flow of the owning fragment; one class serves two
 * buttons, and caseIndex picks the action. Index 0 asks the system for READ_CONTACTS under request
 * code 2001. Any other index opens this app's details page in system settings.
 */
package app.contacts;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final int caseIndex;
    public final InvoiceAddVendorFragment owner;

    public PermissionDialogClickListener(InvoiceAddVendorFragment invoiceAddVendorFragment, int i10) {
        this.caseIndex = i10;
        this.owner = invoiceAddVendorFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i10) {
        switch (this.caseIndex) {
            case 0:
                InvoiceAddVendorFragment invoiceAddVendorFragment = this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(invoiceAddVendorFragment, "this$0");
                // The code 2001 identifies this request in the permission result callback, so code
                // that handles that result must test the same number.
                androidx.core.app.ActivityCompat.requestPermissions(invoiceAddVendorFragment.requireActivity(), new String[]{"android.permission.READ_CONTACTS"}, 2001);
                return;
            default:
                InvoiceAddVendorFragment invoiceAddVendorFragment2 = this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(invoiceAddVendorFragment2, "this$0");
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", invoiceAddVendorFragment2.requireActivity().getPackageName(), null));
                // With NEW_TASK the settings screen starts in its own task rather than on this
                // app's back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                invoiceAddVendorFragment2.startActivity(intent);
                return;
        }
    }
}
