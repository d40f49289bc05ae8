/*
 * Optional upload constraints (size bounds, resolution bounds and a map of Resolution keyed by
 * int) that can cross a Parcel. writeToParcel emits each field in declaration order as an int
 * flag, 0 for null and non-zero for present, followed by the value. CREATOR.createFromParcel reads
 * the flags and values in the same order, so reordering or adding a field means changing both
 * sides together.
 */
package com.garlazo.lib.webview.util

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.location.ParcelUtils

@Keep
data class UploadsValidation(
    val maxFileSize: Long? = null,
    val minFileSize: Long? = null,
    val maxImageResolution: Resolution? = null,
    val minImageResolution: Resolution? = null,
    val recommendedResolutionForOS: HashMap<Int, Resolution>? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The reader takes a 0 int as null and otherwise reads a long, so this call must lay out a
        // non-zero int and then the long.
        maxFileSize?.let {
            ParcelUtils.writeIntAndLong(out, 1, it)
        } ?: out.writeInt(0)

        minFileSize?.let {
            ParcelUtils.writeIntAndLong(out, 1, it)
        } ?: out.writeInt(0)

        maxImageResolution?.let {
            out.writeInt(1)
            // The Resolution's two ints follow the flag directly, and the reader passes the parcel
            // straight to Resolution.CREATOR.
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)

        minImageResolution?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)

        recommendedResolutionForOS?.let {
            out.writeInt(1)
            // The entry count comes before the entries so the reader knows how many pairs to
            // consume; e.g. a two-entry map writes 1, 2, then key, width, height twice.
            out.writeInt(it.size)
            it.forEach { entry ->
                out.writeInt(entry.key)
                entry.value.writeToParcel(out, flags)
            }
        } ?: out.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UploadsValidation> =
            object : Parcelable.Creator<UploadsValidation> {
                override fun createFromParcel(parcel: Parcel): UploadsValidation {
                    return UploadsValidation(
                        when (parcel.readInt()) {
                            0 -> null
                            else -> parcel.readLong()
                        },
                        when (parcel.readInt()) {
                            0 -> null
                            else -> parcel.readLong()
                        },
                        when (parcel.readInt()) {
                            0 -> null
                            else -> Resolution.CREATOR.createFromParcel(parcel)
                        },
                        when (parcel.readInt()) {
                            0 -> null
                            else -> Resolution.CREATOR.createFromParcel(parcel)
                        },
                        when (parcel.readInt()) {
                            0 -> null
                            else -> {
                                val size = parcel.readInt()
                                // The written size serves as the capacity hint; a size of 3 means
                                // three reads of a key followed by a Resolution.
                                val outMap = HashMap<Int, Resolution>(size)
                                for (i in 0 until size) {
                                    outMap[parcel.readInt()] = Resolution.CREATOR.createFromParcel(parcel)
                                }
                                outMap
                            }
                        }
                    )
                }

                override fun newArray(size: Int): Array<UploadsValidation?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
