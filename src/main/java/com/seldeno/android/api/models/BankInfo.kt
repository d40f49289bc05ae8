/*
 * Holds a bank's code, name and logo under the JSON keys Gson maps them to, and lets the object
 * travel between Android components as a Parcelable. The secondary constructor rebuilds what
 * writeToParcel wrote.
 */
package com.seldeno.android.api.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class BankInfo(
    @com.google.gson.annotations.SerializedName("bank_code") val bankCode: String = "",
    @com.google.gson.annotations.SerializedName("name") val bankName: String = "",
    @com.google.gson.annotations.SerializedName("logo") val bankLogo: String = ""
) : Parcelable {
    /**
     * Reads the three strings in the same order that writeToParcel writes them. A null string
     * fails the cast and throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readString() as String
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bankCode)
        parcel.writeString(bankName)
        parcel.writeString(bankLogo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BankInfo> {
        override fun createFromParcel(parcel: Parcel): BankInfo {
            return BankInfo(parcel)
        }

        override fun newArray(size: Int): Array<BankInfo?> {
            return arrayOfNulls(size)
        }
    }
}
