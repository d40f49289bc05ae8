/*
 * Requests READ_CONTACTS for the given fragment, using request code 2001 on both branches so the
 * result can be matched by that code.
 */
package app.contacts

import android.Manifest.permission
import android.os.Build
import androidx.core.app.ActivityCompat

class ContactsPermissionRequest(val fragment: InvoiceAddVendorFragment) : () -> Unit {
    override fun invoke() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            // On API 23 and above the request goes through the fragment, so the fragment's own
            // permission callback gets the result; older versions go through the host activity.
            fragment.requestPermissions(arrayOf(permission.READ_CONTACTS), 2001)
        else {
            ActivityCompat.requestPermissions(
                    fragment.requireActivity(),
                    arrayOf(permission.READ_CONTACTS),
                    2001
            )
        }
    }
}
