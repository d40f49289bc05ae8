/*
 * Records one status change with an optional creation timestamp and makes it Parcelable; a leading
 * int flag encodes whether the timestamp is present.
 */
package com.seldeno.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class OrderStatusUpdates(
    var createdAt: Long? = null,
    var status: String? = null
) :
    Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeLong cannot carry null, so an int flag comes first: createdAt=null writes only 0,
        // while createdAt=5 writes 1 then 5.
        if (createdAt == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(createdAt!!)
        }
        dest.writeString(status)
    }

    class OrderStatusUpdatesCreator : Parcelable.Creator<OrderStatusUpdates> {
        override fun createFromParcel(source: Parcel): OrderStatusUpdates {
            return OrderStatusUpdates(
                source.readInt().let { if (it == 0) null else source.readLong() },
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<OrderStatusUpdates?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderStatusUpdates> = OrderStatusUpdatesCreator()
    }
}
