/*
 * Holds a sub-category name, its count text and a selection flag, and writes them to an Android
 * Parcel so the object can pass between components; the constructor and writeToParcel must use the
 * same field order.
 */
package com.seldeno.android.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class CatalogueSubCategory(
    var name: String,
    var count: String,
    var isSelected: Boolean = false,
) : Parcelable {
    /**
     * Reads the name, then the count, then the selection byte, matching the order in
     * writeToParcel; any nonzero byte means selected.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(count)
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogueSubCategory> = CatalogueSubCategoryCreator()
    }

    class CatalogueSubCategoryCreator : Parcelable.Creator<CatalogueSubCategory> {
        override fun createFromParcel(parcel: Parcel?): CatalogueSubCategory {
            return CatalogueSubCategory(parcel!!)
        }

        override fun newArray(size: Int): Array<CatalogueSubCategory?> {
            return arrayOfNulls(size)
        }
    }

}
