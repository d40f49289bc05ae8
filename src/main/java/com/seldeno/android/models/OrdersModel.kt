/*
 * Holds one order's data and moves it across Android Parcels by hand. writeToParcel writes each
 * field in a fixed order, and OrdersModelCreator.createFromParcel reads the fields back in that
 * same order into a new OrdersModel. The companion's CREATOR field is what the platform looks up
 * to find that reader. Nullable numbers, nested objects and lists are framed by an int flag (0 for
 * null, 1 for present), while strings go through writeString/readString, which carry null
 * themselves. Adding or reordering a field means changing both methods identically, or every later
 * field is read from the wrong position.
 */
package com.seldeno.android.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OrdersModel(
    var orderId: String?=null,
    var paymentDetails: PaymentDetails?=null,
    var itemList: List<OrderProducts>? = emptyList(),
    @SerializedName("status")
    var order_status: String = OrderStatus.PENDING.name,
    @SerializedName("orderTime")
    var order_time: Long = System.currentTimeMillis(),
    @SerializedName("totalprice")
    var total_price: Long = 0L,
    var deliveryCost: Long? = 0L,
    var discountAmount: Long? =0L,
    var couponName: String? = null,
    var deliveryType: String? = "",
    var rateName: String? = null,
    var serviceName: String? = null,
    var rateId: Int? = null,
    var trackingID: String? = null,
    var orderImage: String? = null,
    var isPaid: Boolean = false,
    var isPickupExpired: Boolean = false,
    @SerializedName("buyerInfo")
    var user: UserModel? = null,
    var storeId: String? = null,
    var orderPhone: String? = null,
    var addrProvince: String? = null,
    var addrProvinceId: String? = null,
    var addrCity: String? = null,
    var addrCityId: String? = null,
    var addrSuburb: String? = null,
    var addrSuburbId: String? = null,
    var addrArea: String? = null,
    var addrAreaId: String? = null,
    var addrStreet: String? = null,
    var addrLongitude: Float? = 0.0f,
    var addrLatitude: Float? = 0.0f,
    var complain: OrderComplaint? = null,
    var paymentMethod: String? = null,
    var paymentStatus: String? = null,
    var orderStatusUpdates: ArrayList<OrderStatusUpdates>? = null,
    var paymentStatusUpdates: ArrayList<PaymentStatusUpdates>? = null,
    var shipment: OrderShipment? = null,
    var cancellationReason: String? = null,
    var orderTransactionType: String? = null,
    var bnplDetails: BnplDetails? = null,
    var orderExpirationTime: Long? = null,
    var topDueDate : String? = null,
    var topDueDays : Int? = 0,
    var totalOrderAmount : Long? = 0
): BaseModel(), Parcelable {
    override fun describeContents(): Int = 0
    // Returns Unit through with(out), and passes flags unchanged to each nested writer.
    override fun writeToParcel(out: Parcel, flags: Int) = with (out) {
        writeString(orderId)
        // Flag then payload: null writes just 0, and a value writes 1 followed by the nested
        // object's own fields.
        if (paymentDetails == null) {
            writeInt(0)
        } else {
            writeInt(1)
            paymentDetails!!.writeToParcel(this, flags)
        }
        // Lists are written as flag, count, then each element, so a list of two products writes 1,
        // 2, product, product. An empty list writes 1, 0 and comes back as an empty ArrayList, not
        // null.
        if (itemList == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(itemList!!.size)
            for (i in itemList!!) {
                i.writeToParcel(this, flags)
            }
        }
        // order_status, order_time and total_price are non-null, so they are written without a
        // flag.
        writeString(order_status)
        writeLong(order_time)
        writeLong(total_price)
        // deliveryCost defaults to 0L, but if it is later set to null, only 0 is written and it is
        // read back as null, not as 0L.
        if (deliveryCost == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(deliveryCost!!)
        }
        if (discountAmount == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(discountAmount!!)
        }
        writeString(couponName)
        writeString(deliveryType)
        writeString(rateName)
        writeString(serviceName)
        if (rateId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(rateId!!)
        }
        writeString(trackingID)
        writeString(orderImage)
        // Booleans are stored as ints, 1 for true and 0 for false. The reader treats any non-zero
        // value as true.
        writeInt(if (isPaid) 1 else 0)
        writeInt(if (isPickupExpired) 1 else 0)
        if (user == null) {
            writeInt(0)
        } else {
            writeInt(1)
            user!!.writeToParcel(this, flags)
        }
        writeString(storeId)
        writeString(orderPhone)
        writeString(addrProvince)
        writeString(addrProvinceId)
        writeString(addrCity)
        writeString(addrCityId)
        writeString(addrSuburb)
        writeString(addrSuburbId)
        writeString(addrArea)
        writeString(addrAreaId)
        writeString(addrStreet)
        // Coordinates default to 0.0f, so a present 0.0f writes 1 then 0.0f and stays distinct
        // from null, which writes only 0.
        if (addrLongitude == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeFloat(addrLongitude!!)
        }
        if (addrLatitude == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeFloat(addrLatitude!!)
        }
        if (complain == null) {
            writeInt(0)
        } else {
            writeInt(1)
            complain!!.writeToParcel(this, flags)
        }
        writeString(paymentMethod)
        writeString(paymentStatus)
        if (orderStatusUpdates == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(orderStatusUpdates!!.size)
            for (i in orderStatusUpdates!!) {
                i.writeToParcel(this, flags)
            }
        }
        if (paymentStatusUpdates == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(paymentStatusUpdates!!.size)
            for (i in paymentStatusUpdates!!) {
                i.writeToParcel(this, flags)
            }
        }
        if (shipment == null) {
            writeInt(0)
        } else {
            writeInt(1)
            shipment!!.writeToParcel(this, flags)
        }
        writeString(cancellationReason)
        writeString(orderTransactionType)

        if (bnplDetails == null) {
            writeInt(0)
        } else {
            writeInt(1)
            bnplDetails!!.writeToParcel(this, flags)
        }
        // orderExpirationTime and totalOrderAmount use the same flag-then-long layout as
        // deliveryCost.
        if (orderExpirationTime == null){
            writeInt(0)
        }else{
            writeInt(1)
            writeLong(orderExpirationTime!!)
        }
        writeString(topDueDate)
        if (topDueDays == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(topDueDays!!)
        }
        if (totalOrderAmount == null){
            writeInt(0)
        }else{
            writeInt(1)
            writeLong(totalOrderAmount!!)
        }

    }

    class OrdersModelCreator : Parcelable.Creator<OrdersModel> {
        /**
         * Each readInt/readString consumes the next value, so these named arguments must stay in
         * exactly the order writeToParcel uses. Kotlin evaluates named arguments in the order they
         * are written at the call site, which is what makes this work.
         */
        override fun createFromParcel(parcel: Parcel): OrdersModel = with (parcel) {
            OrdersModel(
                orderId = readString(),
                paymentDetails = if (readInt() == 0) null else parcelableCreator<PaymentDetails>().createFromParcel(this),
                itemList = if (readInt() == 0) null else {
                    // The count was written just after the presence flag, and the ArrayList is
                    // sized to it up front.
                    val size = readInt()
                    val list = ArrayList<OrderProducts>(size)
                    for (i in 0 until size) {
                        list.add(OrderProducts.CREATOR.createFromParcel(this))
                    }
                    list
                },
                order_status = readString()!!,
                order_time = readLong(),
                total_price = readLong(),
                deliveryCost= if (readInt() == 0) null else readLong(),
                discountAmount = if (readInt() == 0) null else readLong(),
                couponName = readString(),
                deliveryType= readString(),
                rateName = readString(),
                serviceName = readString(),
                rateId = if (readInt() == 0) null else readInt(),
                trackingID = readString(),
                orderImage =  readString(),
                isPaid = readInt() != 0,
                isPickupExpired = readInt() != 0,
                user = if (readInt() == 0) null else UserModel.CREATOR.createFromParcel(this),
                storeId = readString(),
                orderPhone =readString(),
                addrProvince = readString(),
                addrProvinceId = readString(),
                addrCity = readString(),
                addrCityId = readString(),
                addrSuburb = readString(),
                addrSuburbId = readString(),
                addrArea = readString(),
                addrAreaId = readString(),
                addrStreet =readString(),
                addrLongitude = if (readInt() == 0) null else readFloat(),
                addrLatitude = if (readInt() == 0) null else readFloat(),
                complain = if (readInt() == 0) null else OrderComplaint.CREATOR.createFromParcel(this),
                paymentMethod =readString(),
                paymentStatus =readString(),
                orderStatusUpdates = if (readInt() == 0) null else {
                    // Uses the same flag, count, elements layout as itemList, reading each entry
                    // with the element type's CREATOR.
                    val size = readInt()
                    val list = ArrayList<OrderStatusUpdates>(size)
                    for (i in 0 until size) {
                        list.add(OrderStatusUpdates.CREATOR.createFromParcel(this))
                    }
                    list
                },
                paymentStatusUpdates = if (readInt() == 0) null else {
                    val size = readInt()
                    val list = ArrayList<PaymentStatusUpdates>(size)
                    for (i in 0 until size) {
                        list.add(parcelableCreator<PaymentStatusUpdates>().createFromParcel(this))
                    }
                    list
                },
                shipment = if (readInt() == 0) null else OrderShipment.CREATOR.createFromParcel(this),
                cancellationReason = readString(),
                orderTransactionType = readString(),
                bnplDetails = if (readInt() == 0) null else parcelableCreator<BnplDetails>().createFromParcel(this),
                orderExpirationTime = if (readInt() == 0) null else readLong(),
                topDueDate = readString(),
                topDueDays = if (readInt() == 0) null else readInt(),
                totalOrderAmount = if (readInt() == 0) null else readLong(),

                )
        }

        /**
         * Used by the platform when unparcelling arrays of OrdersModel, and every slot starts as
         * null.
         */
        override fun newArray(size: Int): Array<OrdersModel?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR = OrdersModelCreator()

    }

}
