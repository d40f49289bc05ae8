/*
 * A category with a name, an optional image and a subcategory list, made Parcelable so it can
 * travel in Android Bundles and Intents.
 */
package com.seldeno.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CatalogueCategory(
    var name: String = "",
    var image: String? = null,
    val subcategory: ArrayList<CatalogueSubCategory> = ArrayList()
) : Parcelable {
    // Subcategories are not parcelled; a restored instance starts with an empty list.
    constructor(parcel: Parcel) : this(
        parcel.readString().toString(),
        parcel.readString()
    )

    /**
     * Writes name and then image; the Parcel constructor must read them back in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * It is named CREATOR because Android needs that field to rebuild instances from parcels and
     * to make typed arrays.
     */
    companion object CREATOR : Parcelable.Creator<CatalogueCategory> {
        override fun createFromParcel(parcel: Parcel): CatalogueCategory {
            return CatalogueCategory(parcel)
        }

        override fun newArray(size: Int): Array<CatalogueCategory?> {
            return arrayOfNulls(size)
        }
    }

}
