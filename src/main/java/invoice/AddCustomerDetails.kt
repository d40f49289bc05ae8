/*
 * Parcelable holder for a customer's optional name, phone number, address and id.
 */
package invoice

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddCustomerDetails(
    var customerName: String? = null,
    var customerPhoneNumber: String? = null,
    var customerAddress: String? = null,
    var customerId: String? = null
) : Parcelable
