/*
 * Holds a store category with an id, name, store, logo and deletion flag, and writes it to a
 * Parcel. CategoryCreator rebuilds it by reading the same fields in the same order.
 */
package com.seldeno.android.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.util.UUID

@Keep
data class Category(
    var categoryId: String = UUID.randomUUID().toString(),
    var categoryName: String? = null,
    var storeId: String? = null,
    var categoryLogo: String? = null,
    var isDeleted: Boolean? = false
): BaseModel(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(categoryId)
        out.writeString(categoryName)
        out.writeString(storeId)
        out.writeString(categoryLogo)
        // A presence flag precedes the nullable isDeleted value
        val isDeleted = this.isDeleted
        if (isDeleted == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isDeleted) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Category> = CategoryCreator()
    }

    class CategoryCreator : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel?): Category {
            parcel!!
            return Category(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }

    }
}
