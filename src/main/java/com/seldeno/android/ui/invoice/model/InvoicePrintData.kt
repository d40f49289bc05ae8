/*
 * Carries the details needed to print an invoice, covering both a customer sale and a vendor
 * payable, and passes them between Android components as a Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order and with the same types.
 * @Keep stops code shrinking from removing the class.
 */
package com.seldeno.android.ui.invoice.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class InvoicePrintData(
    val invoiceRefNo: String,
    val invoiceStatus: String,
    val dueDate: String,
    val billingDate: String,
    val lastUpdated: String,
    val totalPrice: Long,
    val shippingPrice: Long,
    val additionalDiscount: Long,
    val paymentNote: String,
    val customerName: String,
    val customerPhoneNumber: String,
    val subTotalPrice: Long,
    val amountPaid: Long,
    val invoicePayable: Boolean,
    // payable specific data
    val vendorName: String,
    val vendorPhoneNumber: String,
    val payableCategory: String,
    val externalRefNumber: String,
    val expenseType: String
): Parcelable {

    /**
     * The order of these writes is the parcel layout. Each write must match the read at the same
     * position in createFromParcel, or every later field is read from the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(invoiceRefNo)
        parcel.writeString(invoiceStatus)
        parcel.writeString(dueDate)
        parcel.writeString(billingDate)
        parcel.writeString(lastUpdated)
        parcel.writeLong(totalPrice)
        parcel.writeLong(shippingPrice)
        parcel.writeLong(additionalDiscount)
        parcel.writeString(paymentNote)
        parcel.writeString(customerName)
        parcel.writeString(customerPhoneNumber)
        parcel.writeLong(subTotalPrice)
        parcel.writeLong(amountPaid)
        // The flag is written as an int, with true stored as 1 and false as 0. The reader treats
        // any nonzero value as true.
        parcel.writeInt(if (invoicePayable) 1 else 0)
        parcel.writeString(vendorName)
        parcel.writeString(vendorPhoneNumber)
        parcel.writeString(payableCategory)
        parcel.writeString(externalRefNumber)
        parcel.writeString(expenseType)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InvoicePrintData> {
        override fun createFromParcel(parcel: Parcel): InvoicePrintData {
            // Each readString result is forced non-null with !!, so a null string at any of these
            // positions throws NullPointerException instead of building the object.
            return InvoicePrintData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        /**
         * The slots start as null and are filled one by one when an array of these objects is
         * read.
         */
        override fun newArray(size: Int): Array<InvoicePrintData?> {
            return arrayOfNulls(size)
        }
    }
}
