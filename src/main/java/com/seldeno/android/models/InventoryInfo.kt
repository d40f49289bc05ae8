/*
 * Carries two nullable inventory flags and a nullable first-enabled timestamp on top of
 * ApiStandardResponse, with hand-written Parcelable support. Each property is written in
 * declaration order as an int presence marker, 0 for null and 1 otherwise, followed by its value.
 * ParcelCreator reads them back in that same order, so both sides must change together. Inherited
 * ApiStandardResponse fields are not written to the parcel.
 */
package com.seldeno.android.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class InventoryInfo(
    var stockUpdateInProgress: Boolean? = false,
    var inventory: Boolean? = false,
    var inventoryFirstEnabledAt: Long? = null): ApiStandardResponse(), Parcelable{

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (stockUpdateInProgress == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (stockUpdateInProgress!!) 1 else 0)
        }
        if (inventory == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (inventory!!) 1 else 0)
        }
        if (inventoryFirstEnabledAt == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(inventoryFirstEnabledAt!!)
        }
    }

    class ParcelCreator: Parcelable.Creator<InventoryInfo> {
        /**
         * Arguments evaluate left to right, so each marker is read before its value.
         */
        override fun createFromParcel(parcel: Parcel): InventoryInfo {
            return InventoryInfo(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() != 0) parcel.readLong() else null
            )
        }

        override fun newArray(size: Int): Array<InventoryInfo?> = arrayOfNulls(size)


    }

    companion object{
        @JvmField val CREATOR: Parcelable.Creator<InventoryInfo> = ParcelCreator()
    }
}
