/*
 * Holds one day's opening hours and flattens them into a Parcel so they can pass between Android
 * components; writeToParcel and createFromParcel must handle the same fields in the same order, or
 * every later field is read from the wrong slot.
 */
package com.seldeno.android.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class CaldeTo(
    var day: Weekday? = null,

    var open: Boolean = true,

    var openFor24Hrs: Boolean = true,

    var openTime: String? = null,
    var closeTime: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // 1 marks a present day followed by its name, 0 marks no day
        day?.let {
            out.writeInt(1)
            out.writeString(day?.name)
        }?: out.writeInt(0)

        // Booleans are stored as 1 or 0 ints and read back with any nonzero value meaning true.
        out.writeInt(if (open) 1 else 0)
        out.writeInt(if (openFor24Hrs) 1 else 0)

        out.writeString(openTime)
        out.writeString(closeTime)
    }

    class CancellationReasonAdapter : Parcelable.Creator<CaldeTo> {
        /**
         * Arguments are read in write order; a leading 0 gives a null day, otherwise the next
         * string is turned back into a Weekday with valueOf.
         */
        override fun createFromParcel(parcel: Parcel): CaldeTo {
            return CaldeTo(
                if (parcel.readInt() == 0) null else Weekday.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.readInt() != 0, parcel.readString(), parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CaldeTo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CaldeTo> = CancellationReasonAdapter()
    }
}
