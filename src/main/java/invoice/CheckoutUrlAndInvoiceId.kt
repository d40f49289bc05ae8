/*
 * Parcelable pair of a nullable checkout URL and invoice id.
 */
package invoice

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CheckoutUrlAndInvoiceId(
    var checkoutUrl: String? = null,
    var invoiceId: String? = null
) : Parcelable
