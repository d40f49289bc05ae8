/*
 * Writes and reads an add-on group through Parcel by hand. Each nullable field goes as a presence
 * int, then its value. createFromParcel reads the fields back in the same order, so the write and
 * read sides must change together.
 */
package com.seldeno.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * A group of extras a buyer can add to a product. A null optional counts as optional, a null
 * multiSelect as a single choice.
 */
@Keep
data class AddOn(
    var name: String? = null,
    var options: MutableList<AddOnOption>? = null,
    var optional: Boolean? = null,
    var multiSelect: Boolean? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // Options are written as 0 for null, or as 1, then the count, then each option in turn; an
        // empty list stays distinct from null.
        if (options == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(options!!.size)
            options!!.forEach { it.writeToParcel(parcel, flags) }
        }
        writeFlag(parcel, optional)
        writeFlag(parcel, multiSelect)
    }

    private fun writeFlag(parcel: Parcel, value: Boolean?) {
        parcel.writeInt(if (value == null) 0 else 1)
        if (value != null) parcel.writeInt(if (value) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AddOn> {
        /**
         * Each flag takes two ints: 0 means null; otherwise the second int is read, and any
         * nonzero value means true.
         */
        private fun readFlag(parcel: Parcel): Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0

        override fun createFromParcel(parcel: Parcel) = AddOn(
            parcel.readString(),
            if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) { AddOnOption.CREATOR.createFromParcel(parcel) },
            readFlag(parcel),
            readFlag(parcel)
        )

        override fun newArray(size: Int): Array<AddOn?> = arrayOfNulls(size)
    }
}
