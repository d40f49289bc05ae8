/*
 * Carries one optional webDefault string between Android components as a Parcelable whose writing
 * and reading are coded by hand.
 */
package com.seldeno.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ProductOrdering(
    var webDefault: String? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(webDefault)
    }
    companion object CREATOR : Parcelable.Creator<ProductOrdering> {
        /**
         * Reads back the single string that writeToParcel wrote, so both must keep the same order;
         * a written null returns as null.
         */
        override fun createFromParcel(parcel: Parcel): ProductOrdering {
            return ProductOrdering(parcel.readString())
        }

        override fun newArray(size: Int): Array<ProductOrdering?> {
            return arrayOfNulls(size)
        }
    }
}
