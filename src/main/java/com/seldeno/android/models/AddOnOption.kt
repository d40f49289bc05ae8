/*
 * Parcels one add-on choice by hand in a fixed order: the name, a presence int and the price, then
 * selected as 0 or 1. createFromParcel reads these back in the same order.
 */
package com.seldeno.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/** One choice of an add-on, with its extra price; selected marks the buyer's pick. */
@Keep
data class AddOnOption(
    var name: String? = null,
    var price: Long? = null,
    var selected: Boolean = false
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // The presence int keeps a null price apart from a price of 0.
        if (price == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(price!!)
        }
        parcel.writeInt(if (selected) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AddOnOption> {
        override fun createFromParcel(parcel: Parcel) = AddOnOption(
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<AddOnOption?> = arrayOfNulls(size)
    }
}
