/*
 * Self-delivery settings that pass between Android components as a Parcel. writeToParcel writes
 * the fields in a fixed order, and the nested creator, exposed as CREATOR, must read them back in
 * that same order.
 */
package com.seldeno.android.api.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SelfDeliverySettings(
    var amount: String? = null,
    var deliveryArea: String? = null,
    var estimatedTimeInHours: Int? = null,
    var enabled: Boolean? = false,
) :
    Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(amount)
        out.writeString(deliveryArea)

        // Nullable values are written with a presence flag first
        if (estimatedTimeInHours == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(estimatedTimeInHours!!)
        }

        if (enabled == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (enabled!!) 1 else 0)
        }
    }

    class SelfDeliverySettingsCreator : Parcelable.Creator<SelfDeliverySettings> {
        override fun createFromParcel(parcel: Parcel): SelfDeliverySettings {
            // Each nullable Int or Boolean is read as a flag, then as a value only when the flag
            // is non-zero. For example, 1 then 5 gives estimatedTimeInHours 5, and 0 alone gives
            // null.
            return SelfDeliverySettings(
                amount = parcel.readString(),
                deliveryArea = parcel.readString(),
                estimatedTimeInHours = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                enabled = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 }
            )
        }

        override fun newArray(size: Int): Array<SelfDeliverySettings?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelfDeliverySettings> = SelfDeliverySettingsCreator()
    }

}
