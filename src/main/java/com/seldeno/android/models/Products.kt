/*
 * Defines a product record that Android can pass between components as a Parcel. writeToParcel
 * writes the fields in one fixed sequence, and CREATOR.createFromParcel reads them back in that
 * same sequence straight into the constructor, so the two must always change together. Each
 * nullable field except the strings is preceded by an int flag, 0 for null and 1 for present.
 * Nested models and add-on lists are handled by their own writeToParcel and CREATOR.
 */
package com.seldeno.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.util.UUID

@Keep
data class Products(
    var productId: String = UUID.randomUUID().toString(),
    var productName: String? = null,
    var productImage: MutableList<String> = arrayListOf(),
    var productDescription: String? = null,
    var price: Long = 0,
    var priceDiscounted: Long = 0L,
    var quantity: Int = 1,
    var unit: String? = "default_pcs",
    var category: Category? = null,
    var variant: String? = "",
    var storeId: String? = null,
    var isAvailable: Boolean = true,
    var weight: Float? = null,
    var weightUnit: String? = "",
    var ordering: ProductOrdering? = null,
    var isCatalogueProduct: Boolean? = false,
    var isDeleted: Boolean? = false,
    var type: String? = "",
    var wholesalePrices: WholesalePrices? = null,
    var availableAddOns: List<AddOn>? = null,
    var selectedAddOns: List<AddOn>? = null,
    var stock:Double? = 10.0,
    var sku:String?=""
) : BaseModel(), Parcelable {

    /**
     * Every write here has a read at the same position in createFromParcel. For example, a null
     * weight writes only 0, so the reader sees 0 and skips readFloat.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productId)
        parcel.writeString(productName)
        // productImage is never null, and the reader depends on that by calling
        // createStringArrayList()!!.
        parcel.writeStringList(productImage)
        parcel.writeString(productDescription)
        parcel.writeLong(price)
        parcel.writeLong(priceDiscounted)
        parcel.writeInt(quantity)
        parcel.writeString(unit)
        // Presence flag first, then the category's own fields, which are read back by
        // Category.CREATOR.
        if (category == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            category!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(variant)
        parcel.writeString(storeId)
        // isAvailable is non-null, so it is a single 1/0 int with no presence flag; the reader
        // turns it back with readInt() != 0.
        parcel.writeInt(if (isAvailable) 1 else 0)
        if (weight == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeFloat(weight!!)
        }
        parcel.writeString(weightUnit)
        if (ordering == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            ordering!!.writeToParcel(parcel, flags)
        }
        // A nullable Boolean takes two ints: null writes 0, false writes 1 then 0, and true writes
        // 1 then 1.
        if (isCatalogueProduct == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (isCatalogueProduct == true) 1 else 0)
        }
        if (isDeleted == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (isDeleted == true) 1 else 0)
        }
        parcel.writeString(type)
        if (wholesalePrices == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            wholesalePrices!!.writeToParcel(parcel, flags)
        }

        // A list is written as flag, size, then each element, so two add-ons give 1, 2, addOn,
        // addOn. An empty list writes 1, 0 and reads back as an empty list, not null.
        if (availableAddOns == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(availableAddOns!!.size)
            availableAddOns!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (selectedAddOns == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(selectedAddOns!!.size)
            selectedAddOns!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (stock == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(stock!!)
        }
        // sku is the last field written and must stay the last one read.
        parcel.writeString(sku)

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that the Parcelable
     * framework looks up.
     */
    companion object CREATOR : Parcelable.Creator<Products> {
        /**
         * productId is read with !!, which is sound because it is declared non-null and always
         * written as a string.
         */
        override fun createFromParcel(parcel: Parcel): Products {
            return Products(
                parcel.readString()!!,
                parcel.readString(),
                parcel.createStringArrayList()!!,
                parcel.readString(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Category.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ProductOrdering.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else WholesalePrices.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else {
                    // The size written before the elements sets both the list capacity and how
                    // many AddOn records are read.
                    val size = parcel.readInt()
                    val list = ArrayList<AddOn>(size)
                    repeat(size) { list.add(AddOn.CREATOR.createFromParcel(parcel)) }
                    list
                },
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    val list = ArrayList<AddOn>(size)
                    repeat(size) { list.add(AddOn.CREATOR.createFromParcel(parcel)) }
                    list
                },
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString()
            )
        }

        /**
         * Supplies the null-filled typed array the framework asks for when it unparcels arrays of
         * Products.
         */
        override fun newArray(size: Int): Array<Products?> {
            return arrayOfNulls(size)
        }
    }
}
