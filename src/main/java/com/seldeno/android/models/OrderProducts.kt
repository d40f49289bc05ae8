/*
 * Pairs an ordered product with its note, count and amounts, and makes it Parcelable by writing
 * the fields in a fixed order that CREATOR reads back in the same order. The nullable totals each
 * carry a 0/1 flag, so a missing total stays distinct from 0L.
 */
package com.seldeno.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class OrderProducts(
    var note: String? = null,
    var orderCount: Int = 0,
    var product: Products? = null,
    var totalAmount: Long? = null,
    var totalDiscountedAmount: Long? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(note)
        // orderCount is a non-null Int, so it is written without a flag.
        parcel.writeInt(orderCount)
        // Nullable values are prefixed with a presence flag
        val product = this.product
        if (product == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            product.writeToParcel(parcel, flags)
        }
        val totalAmount = this.totalAmount
        if (totalAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(totalAmount)
        }
        val totalDiscountedAmount = this.totalDiscountedAmount
        if (totalDiscountedAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(totalDiscountedAmount)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<OrderProducts> {
        /**
         * Arguments are evaluated left to right, so each flag is read just before its value, as in
         * the write order. For example, flags 0, then 1 and a long, then 0 give product null,
         * totalAmount set and totalDiscountedAmount null.
         */
        override fun createFromParcel(parcel: Parcel) = OrderProducts(
            parcel.readString(),
            parcel.readInt(),
            if (parcel.readInt() == 0) null else Products.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) null else parcel.readLong()
        )

        override fun newArray(size: Int): Array<OrderProducts?> = arrayOfNulls(size)
    }
}
