/*
 * Holds an invoice's price figures as Longs, with four nullable amounts and a non-null
 * partialAmount, and makes them parcelable. Each nullable amount travels as an int presence flag
 * followed by its value only when present, and InvoiceTotalPriceCreator reads the same layout
 * back.
 */
package invoice

import android.os.Parcel
import android.os.Parcelable

data class InvoiceTotalPrice(
    var productTotalPrice: Long? = 0,
    var shippingCost: Long? = 0,
    var additionalDiscount: Long? = 0,
    var totalPrice: Long? = 0,
    var partialAmount: Long = 0
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Layout example: productTotalPrice 500 and shippingCost null write int 1, long 500, then int
     * 0 with no long, and so on. partialAmount is always written last with no flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {

        if (productTotalPrice ==null){
            writeInt(0)
        }else {
            writeInt(1)
            // A smart cast doesn't apply to a mutable var property, so !! is needed even after the
            // null check.
            writeLong(productTotalPrice!!)
        }

        if(shippingCost ==null){
            writeInt(0)
        }else {
            writeInt(1)
            writeLong(shippingCost!!)
        }

        if(additionalDiscount ==null){
            writeInt(0)
        }else {
            writeInt(1)
            writeLong(additionalDiscount!!)
        }

        if(totalPrice ==null){
            writeInt(0)
        }else {
            writeInt(1)
            writeLong(totalPrice!!)
        }

        writeLong(partialAmount)
    }

    class InvoiceTotalPriceCreator : Parcelable.Creator<InvoiceTotalPrice> {
        override fun createFromParcel(source: Parcel): InvoiceTotalPrice {
            // Kotlin evaluates arguments left to right, so each flag readInt comes just before its
            // own readLong, matching the write order.
            return InvoiceTotalPrice(
                if(source.readInt()== 0) null else source.readLong(),
                if(source.readInt()== 0) null else source.readLong()  ,
                if(source.readInt()== 0) null else source.readLong() ,
                if(source.readInt()== 0) null else source.readLong() ,
                source.readLong()
            )
        }

        override fun newArray(size: Int): Array<InvoiceTotalPrice?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = InvoiceTotalPriceCreator()
    }
}
