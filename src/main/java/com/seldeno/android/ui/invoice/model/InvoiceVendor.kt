/*
 * Holds a vendor record and turns it into an Android Parcel by hand. The nested creator reads the
 * fields back in exactly the order writeToParcel writes them. Each nullable number is preceded by
 * an int flag, where 0 means null and 1 means a value follows. Bank details are written as a
 * count, then each AddBankAccountBody through its own writeToParcel, and they are read back
 * through its CREATOR. Any change to the field order must be made in both methods.
 */
package com.seldeno.android.ui.invoice.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.seldeno.android.ui.addbank.ui.AddBankAccountBody

@Keep
data class InvoiceVendor (
    var vendorId: String? = null,
    var storeId: String? = null,
    var name: String? = null,
    var phoneNumber: String? = null,
    var address: String? = null,
    var createdAt: Long? = null,
    var updatedAt: Long? = null,
    var totalPurchasedAmount: Double? = null,
    var bankDetails: ArrayList<AddBankAccountBody> = ArrayList()
) : Parcelable {
    /**
     * Reads positionally, so a single mismatch with writeToParcel shifts every later read onto the
     * wrong bytes.
     */
    class VendorParcelCreator : Parcelable.Creator<InvoiceVendor> {
        override fun createFromParcel(parcel: Parcel): InvoiceVendor {
            val vendorId = parcel.readString()
            val storeId = parcel.readString()
            val name = parcel.readString()
            val phoneNumber = parcel.readString()
            val address = parcel.readString()

            // A flag of 0 yields null without reading a long, and any other flag reads the long; a
            // null createdAt costs only the 0 int.
            val createdAt = if(parcel.readInt() == 0) {
                null
            } else {
                parcel.readLong()
            }

            val updatedAt = if(parcel.readInt() == 0) {
                null
            } else {
                parcel.readLong()
            }

            val totalPurchasedAmount = if(parcel.readInt() == 0) {
                null
            } else {
                parcel.readDouble()
            }

            // Bank details are written as a count followed by each entry
            val bankCount = parcel.readInt()
            // The loop reads exactly bankCount entries, each consuming its own bytes from the
            // parcel; a count of 0 gives an empty list.
            val bankList = ArrayList<AddBankAccountBody>(bankCount)
            var index = 0
            while (index != bankCount) {
                bankList.add(AddBankAccountBody.CREATOR.createFromParcel(parcel))
                index++
            }

            return InvoiceVendor(
                vendorId,
                storeId,
                name,
                phoneNumber,
                address,
                createdAt,
                updatedAt,
                totalPurchasedAmount,
                bankList
            )
        }

        override fun newArray(size: Int): Array<InvoiceVendor?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Strings are written directly, while the nullable Long and Double fields need an explicit
     * presence flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(vendorId)
        dest.writeString(storeId)
        dest.writeString(name)
        dest.writeString(phoneNumber)
        dest.writeString(address)

        // For example, createdAt = 5 writes 1 and then 5, which the reader turns back into 5.
        if(createdAt == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(createdAt!!)
        }

        if(updatedAt == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(updatedAt!!)
        }

        if(totalPurchasedAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(totalPurchasedAmount!!)
        }

        // The size goes first so the reader knows how many entries follow.
        dest.writeInt(bankDetails.size)
        for (body in bankDetails) {
            body.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<InvoiceVendor> = VendorParcelCreator()
    }

}
