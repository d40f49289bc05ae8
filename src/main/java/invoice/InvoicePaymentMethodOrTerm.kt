/*
 * An immutable pairing of an id, display text and a payment method or term string, which Android
 * can pass through a Parcel. It is written field by field and rebuilt by the static CREATOR in the
 * same order.
 */
package invoice

import android.os.Parcel
import android.os.Parcelable

data class InvoicePaymentMethodOrTerm(
    val id: Int,
    val displayText: String,
    val paymentMethodOrTerm: String
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The write order id, displayText, paymentMethodOrTerm must match the read order in
     * createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeString(displayText)
        writeString(paymentMethodOrTerm)
    }

    class InvoicePaymentMethodOrTermCreator : Parcelable.Creator<InvoicePaymentMethodOrTerm> {
        override fun createFromParcel(source: Parcel): InvoicePaymentMethodOrTerm {
            // Both strings are non-null properties, so for parcels made by writeToParcel the !!
            // checks hold.
            return InvoicePaymentMethodOrTerm(
                source.readInt(),
                source.readString()!!,
                source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<InvoicePaymentMethodOrTerm?> {
            return arrayOfNulls(size)
        }
    }


    companion object {

        @JvmField
        val CREATOR = InvoicePaymentMethodOrTermCreator()
    }
}
