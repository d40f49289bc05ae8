/*
 * Parcelable holder of a nullable minimum quantity, price and original price. Each field is
 * written as an int flag, 0 for null and 1 for present, followed by the value when present.
 * CREATOR reads them back in the same order, so both sides must change together.
 */
package app.product

import android.os.Parcel
import android.os.Parcelable
import app.location.ParcelUtils

data class WholesalePriceWithOriginalPrice(
    @JvmField var minQuantity: Int?,
    @JvmField var price: Double?,
    @JvmField var originalPrice: Long?
) : Parcelable {

    constructor() : this(null, null, null)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val minQuantity = minQuantity
        if (minQuantity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(minQuantity)
        }

        val price = price
        if (price == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(price)
        }

        val originalPrice = originalPrice
        if (originalPrice == null) {
            dest.writeInt(0)
        } else {
            // The reader expects the int 1 followed by a long here.
            ParcelUtils.writeIntAndLong(dest, 1, originalPrice)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WholesalePriceWithOriginalPrice> {
        override fun createFromParcel(parcel: Parcel): WholesalePriceWithOriginalPrice {

            // Each flag is read before its value; e.g. minQuantity 5 was written as 1 then 5, and
            // null as a lone 0.
            val minQuantity = if (parcel.readInt() == 0) null else parcel.readInt()
            val price = if (parcel.readInt() == 0) null else parcel.readDouble()
            val originalPrice = if (parcel.readInt() == 0) null else parcel.readLong()

            return WholesalePriceWithOriginalPrice(
                minQuantity,
                price,
                originalPrice
            )

        }

        override fun newArray(size: Int): Array<WholesalePriceWithOriginalPrice?> {
            return arrayOfNulls(size)
        }
    }
}
