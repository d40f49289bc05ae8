/*
 * Carries six bank account fields under Gson's JSON names and implements Parcelable by hand, so
 * one object can serve as a request body and also pass between Android components. The parcel
 * holds only positional strings, so writeToParcel and Creator.createFromParcel must keep the same
 * field order.
 */
package com.seldeno.android.ui.addbank.ui

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AddBankAccountBody(
    @com.google.gson.annotations.SerializedName("bankAccountNumber") val bankAccountNumber: String,
    @com.google.gson.annotations.SerializedName("bankCode") val bankCode: String,
    @com.google.gson.annotations.SerializedName("bankHolderName") val bankHolderName: String,
    @com.google.gson.annotations.SerializedName("bankId") val bankId: String,
    @com.google.gson.annotations.SerializedName("bankLogo") val bankLogo: String,
    @com.google.gson.annotations.SerializedName("bankName") val bankName: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(bankAccountNumber)
        out.writeString(bankCode)
        out.writeString(bankHolderName)
        out.writeString(bankId)
        out.writeString(bankLogo)
        out.writeString(bankName)
    }

    class Creator : Parcelable.Creator<AddBankAccountBody> {
        override fun createFromParcel(parcel: Parcel): AddBankAccountBody {
            // Reads the strings back in the order writeToParcel wrote them; each !! throws
            // NullPointerException if a null string comes back.
            return AddBankAccountBody(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<AddBankAccountBody?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddBankAccountBody> = Creator()
    }

}
