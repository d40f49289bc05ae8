/*
 * Parcelable holder of three optional strings: a payable name, a category name and a category
 * type. @Keep stops code shrinking from removing or renaming it. writeToParcel writes the fields
 * in declaration order, and CREATOR reads them back in that same order.
 */
package com.seldeno.android.ui.invoice.viewmodel

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class InvoicePayableCategory(
    var payableName: String? = null,
    var categoryName: String? = null,
    var categoryType: String? = null

   ): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order must match the reads in createFromParcel, or the values land in the wrong
     * fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(payableName)
        out.writeString(categoryName)
        out.writeString(categoryType)
    }

    companion object CREATOR : Parcelable.Creator<InvoicePayableCategory> {
        override fun createFromParcel(parcel: Parcel): InvoicePayableCategory {
            return InvoicePayableCategory(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Gives a null-filled array of the requested size for reading arrays from a Parcel.
         */
        override fun newArray(size: Int): Array<InvoicePayableCategory?> {
            return arrayOfNulls(size)
        }

    }
}
