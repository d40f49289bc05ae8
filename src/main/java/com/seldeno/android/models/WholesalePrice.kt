/*
 * Pairs a minimum quantity with a price and parcels both nullable values with presence flags.
 * writeToParcel writes a flag int before each value, and createFromParcel reads the flags and
 * values in exactly that sequence. WholesalePrices writes each of its list elements in this same
 * format, so changing the layout here changes its parcels too.
 */
package com.seldeno.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class WholesalePrice(
    var minQuantity: Int? = null,
    var price: Double? = null
) : Parcelable {
    // Each nullable value is preceded by a presence flag (0 = null, 1 = value follows)
    override fun writeToParcel(out: Parcel, flags: Int) {
        val minQuantity = minQuantity
        if (minQuantity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(minQuantity)
        }
        val price = price
        if (price == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(price)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WholesalePrice> = Creator()
    }

    class Creator : Parcelable.Creator<WholesalePrice> {
        override fun createFromParcel(parcel: Parcel): WholesalePrice {
            // For minQuantity 5 and a null price, the parcel holds 1, 5, 0, so this yields 5 and
            // null.
            return WholesalePrice(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() != 0) parcel.readDouble() else null
            )
        }

        override fun newArray(size: Int): Array<WholesalePrice?> {
            return arrayOfNulls(size)
        }
    }
}
