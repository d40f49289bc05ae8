/*
 * Moves an optional timestamp and a status string through Android Parcels. writeToParcel writes a
 * presence flag, then the long only if present, then the string. ParcelCreator.createFromParcel
 * reads them back in that same order, so any change to one side must be mirrored in the other.
 */
package com.seldeno.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ComplaintStatusUpdates(
    var createdAt: Long? = null,
    var status: String?= null
):Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ComplaintStatusUpdates> = ParcelCreator()
    }

    class ParcelCreator :
        Parcelable.Creator<ComplaintStatusUpdates> {
        override fun createFromParcel(source: Parcel): ComplaintStatusUpdates {
            val orderStatusDate = ComplaintStatusUpdates()
            // A flag of 0 means no long follows; reading one anyway would shift the status read.
            val millis = if (source.readInt() == 0) null else source.readLong()
            orderStatusDate.createdAt = millis
            orderStatusDate.status = source.readString()
            return orderStatusDate
        }

        override fun newArray(size: Int): Array<ComplaintStatusUpdates?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A leading 0/1 flag marks whether a createdAt value follows
        val jsonUpdatedAt: Long? = this.createdAt
        if (jsonUpdatedAt == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(jsonUpdatedAt)
        }
        out.writeString(this.status)
    }
}
