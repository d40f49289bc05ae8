/*
 * Describes a wholesale pricing setup, made of an on/off switch, a list of price tiers, an auto
 * fill-up flag and a discount type, and parcels it by hand. Each field is written as a presence
 * int and then its value: booleans as 1 or 0, the list as a count followed by each WholesalePrice
 * in its own format, and the enum by name. createFromParcel must read these back in the same
 * sequence, or every later field is misread.
 */
package com.seldeno.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class WholesalePrices(
    var enable: Boolean? = null,
    var prices: List<WholesalePrice>? = null,
    var isAutomaticFillUpAllowed: Boolean? = false,
    var discountType: DiscountType? = DiscountType.FLAT
) : Parcelable {
    // Each nullable value is preceded by a presence flag (0 = null, 1 = value follows)
    override fun writeToParcel(out: Parcel, flags: Int) {
        val enable = enable
        if (enable == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (enable) 1 else 0)
        }
        val prices = prices
        if (prices == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The count comes before the elements so the reader knows how many WholesalePrice
            // records to consume; an empty list writes 1 and then 0.
            out.writeInt(prices.size)
            for (price in prices) {
                price.writeToParcel(out, flags)
            }
        }
        val isAutomaticFillUpAllowed = isAutomaticFillUpAllowed
        if (isAutomaticFillUpAllowed == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isAutomaticFillUpAllowed) 1 else 0)
        }
        val discountType = discountType
        if (discountType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Written by name, not ordinal, so reordering the DiscountType constants keeps parcels
            // readable, but renaming one makes enumValueOf throw on read.
            out.writeString(discountType.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WholesalePrices> = Creator()
    }

    class Creator : Parcelable.Creator<WholesalePrices> {
        override fun createFromParcel(parcel: Parcel): WholesalePrices {
            // Reads the flag, then the value: 1, 1 gives true, 1, 0 gives false, and a lone 0
            // gives null.
            val enable = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val prices: ArrayList<WholesalePrice>?
            if (parcel.readInt() == 0) {
                prices = null
            } else {
                val size = parcel.readInt()
                prices = ArrayList(size)
                var i = 0
                // Runs exactly size times; each createFromParcel call moves the parcel past one
                // flagged quantity-and-price record.
                while (i != size) {
                    prices.add(WholesalePrice.CREATOR.createFromParcel(parcel))
                    i++
                }
            }
            val isAutomaticFillUpAllowed = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val discountType = if (parcel.readInt() != 0) enumValueOf<DiscountType>(parcel.readString()!!) else null
            return WholesalePrices(enable, prices, isAutomaticFillUpAllowed, discountType)
        }

        override fun newArray(size: Int): Array<WholesalePrices?> {
            return arrayOfNulls(size)
        }
    }
}
