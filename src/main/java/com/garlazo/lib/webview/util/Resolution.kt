/*
 * Width and height pair that travels through a Parcel as two ints, width first and height second.
 */
package com.garlazo.lib.webview.util

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Resolution(val width: Int, val height: Int) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(width)
        out.writeInt(height)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Resolution> = object : Parcelable.Creator<Resolution> {
            override fun createFromParcel(parcel: Parcel): Resolution {
                return Resolution(parcel)
            }

            override fun newArray(size: Int): Array<Resolution?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads width then height, matching the write order above; swapping either side would
     * transpose the dimensions.
     */
    private constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readInt())
}
