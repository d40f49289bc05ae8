/*
 * Holds refund bank account details as nullable strings and parcels them by hand, through
 * writeToParcel and a CREATOR that rebuilds the object.
 */
package com.seldeno.android.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class RefundAccount(
        var accountNumber: String? = null,
        var accountOwnerName: String? = null,
        var bankCode: String? = null
) : Parcelable {
    /**
     * Writes the fields in a fixed order that createFromParcel reads back by position, so
     * reordering either side swaps the values.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(accountNumber)
        out.writeString(accountOwnerName)
        out.writeString(bankCode)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RefundAccount> = RefundAccountCreator()
    }

    class RefundAccountCreator : Parcelable.Creator<RefundAccount> {
        override fun createFromParcel(`in`: Parcel): RefundAccount {
            // Arguments map by position to accountNumber, accountOwnerName and bankCode, matching
            // the order writeToParcel uses.
            return RefundAccount(`in`.readString(), `in`.readString(), `in`.readString())
        }

        override fun newArray(size: Int): Array<RefundAccount?> {
            return arrayOfNulls(size)
        }
    }
}
