/*
 * A single invoice line item that Gson fills from JSON and that Android can pass through a Parcel,
 * for example in an Intent or Bundle. Writing and reading use one fixed field order, and that
 * order is also the constructor's parameter order. Nullable numbers and the wholesale prices carry
 * a flag before their value. Plain strings are written directly. Any field added or moved must
 * change writeToParcel, createFromParcel and the constructor together.
 */
package com.seldeno.android.ui.invoice.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.seldeno.android.models.WholesalePrices

@Keep
data class ProductsItem(
    @SerializedName("quantity")
    var quantity: Double? = null,
    @SerializedName("serialNumber")
    val serialNumber: Int? = null,
    @SerializedName("totalPrice")
    var totalPrice: Long? = null,
    @SerializedName("price")
    var price: Long? = null,
    @SerializedName("priceDiscounted")
    var priceDiscounted: Long? = null,
    @SerializedName("discountPercent")
    var discountPercent: Double? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("discount")
    var discount: Double? = null,
    @SerializedName("discountType")
    var discountType: String? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("productId")
    var productId: String? = null,
    @SerializedName("productName")
    var productName: String? = null,
    @SerializedName("stock")
    var stock: Double? = null,
    var wholesalePrices: WholesalePrices? = null
) : Parcelable {
    /**
     * No field holds a file descriptor, so there are no special contents to report.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Nullable numbers and the wholesale prices are preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (quantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(quantity!!)
        }
        if (serialNumber == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(serialNumber!!)
        }
        if (totalPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(totalPrice!!)
        }
        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(price!!)
        }
        if (priceDiscounted == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(priceDiscounted!!)
        }
        if (discountPercent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(discountPercent!!)
        }
        // Strings need no flag because writeString records a null itself and readString gives it
        // back.
        parcel.writeString(name)
        if (discount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(discount!!)
        }
        parcel.writeString(discountType)
        parcel.writeString(id)
        parcel.writeString(productId)
        parcel.writeString(productName)
        if (stock == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(stock!!)
        }
        // The wholesale prices are written inline through their own writeToParcel, so they must be
        // read back with WholesalePrices.CREATOR at this same position.
        if (wholesalePrices == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            wholesalePrices!!.writeToParcel(parcel, flags)
        }
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that the Parcelable
     * machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<ProductsItem> {
        override fun createFromParcel(parcel: Parcel): ProductsItem {
            // Arguments are positional, so each read must line up with the write order. For
            // example, the second flag-and-int pair becomes serialNumber. One read out of place
            // would shift every value after it.
            return ProductsItem(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else WholesalePrices.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Gives an empty array of the requested size when the framework unparcels arrays of items.
         */
        override fun newArray(size: Int): Array<ProductsItem?> {
            return arrayOfNulls(size)
        }
    }
}
