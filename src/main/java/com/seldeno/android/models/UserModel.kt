/*
 * Holds a user's address, name, phone, payment method and id, and passes them between Android
 * components as a Parcelable. writeToParcel writes the five strings in field order, and Creator
 * reads them back in that same order, so both sides must change together. payment_method defaults
 * to COD and cannot be null.
 */
package com.seldeno.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class UserModel(

    var address: String? = null,
    var name: String? = null,
    var phone: String? = null,
    var payment_method: String = "COD",
    var userId: String? = null

) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(address)
            writeString(name)
            writeString(phone)
            writeString(payment_method)
            writeString(userId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserModel> = Creator()
    }

    class Creator : Parcelable.Creator<UserModel> {
        override fun createFromParcel(parcel: Parcel): UserModel {
            return UserModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<UserModel?> {
            return arrayOfNulls(size)
        }
    }

}
