/*
 * Carries a disbursement status with an optional creation time and parcels them, using an int flag
 * so a null createdAt survives the round trip.
 */
package com.seldeno.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.location.ParcelUtils

@Keep
data class DisbursementStatusUpdate (
    var disbursementStatus: String? = null,
    var createdAt: Long? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(disbursementStatus)

        // A leading 0 marks a missing createdAt; 1 is followed by the value
        if(createdAt == null){
            parcel.writeInt(0)
        }else{
            ParcelUtils.writeIntAndLong(parcel, 1, createdAt!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DisbursementStatusUpdate> {
        /**
         * Reads in write order: the status string, then the flag int, then the long only when the
         * flag is nonzero, so a missing time takes up just one int.
         */
        override fun createFromParcel(parcel: Parcel): DisbursementStatusUpdate {
            return DisbursementStatusUpdate(
                parcel.readString(),
                if(parcel.readInt() == 0) null else parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<DisbursementStatusUpdate?> {
            return arrayOfNulls(size)
        }
    }
}
