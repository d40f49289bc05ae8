/*
 * Parcelable wholesale tier holding an optional minimum quantity, a price and two discounts. Each
 * nullable field is written as an int presence flag, followed by the value only when it is
 * present. The parcel constructor reads the fields back in the same order, so the writer and the
 * reader must change together.
 */
package app.seller

import android.os.Parcel
import android.os.Parcelable

data class WholesalePriceWithDiscount(
    var minQuantity: Int? = null,
    var price: Double? = null,
    var percentageDiscount: Double? = null,
    var flatDiscount: Double? = null,
) : Parcelable {
    /**
     * A zero flag yields null without reading a value; minQuantity 5 with a null price is written
     * as 1, 5, 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            minQuantity.let {
                if (it == null) writeInt(0) else {
                    writeInt(1)
                    writeInt(it)
                }
            }
            price.let {
                if (it == null) writeInt(0) else {
                    writeInt(1)
                    writeDouble(it)
                }
            }
            percentageDiscount.let {
                if (it == null) writeInt(0) else {
                    writeInt(1)
                    writeDouble(it)
                }
            }
            flatDiscount.let {
                if (it == null) writeInt(0) else {
                    writeInt(1)
                    writeDouble(it)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android runtime can find it to rebuild instances and arrays.
     */
    companion object CREATOR : Parcelable.Creator<WholesalePriceWithDiscount> {
        override fun createFromParcel(parcel: Parcel): WholesalePriceWithDiscount {
            return WholesalePriceWithDiscount(parcel)
        }

        override fun newArray(size: Int): Array<WholesalePriceWithDiscount?> {
            return arrayOfNulls(size)
        }
    }

}
