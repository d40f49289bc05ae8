/*
 * Callable with no arguments that asks for READ_CONTACTS with request code 2001. On API 23 and up
 * the fragment makes the request, so the fragment gets the result; below that the host activity
 * makes it and gets the result.
 */
package invoice.bottomsheet

import android.os.Build
import androidx.core.app.ActivityCompat

class ContactsPermissionRequest(private val fragment: InvoiceAddCustomerBottomSheet) : Function0<Unit> {

    override fun invoke() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.fragment.requestPermissions(arrayOf("android.permission.READ_CONTACTS"), 2001)
        } else {
            ActivityCompat.requestPermissions(
                this.fragment.requireActivity(),
                arrayOf("android.permission.READ_CONTACTS"),
                2001
            )
        }
    }
}
