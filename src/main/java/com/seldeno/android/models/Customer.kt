/*
 * Holds a store customer's identity, contact and address details and lets Android pass it between
 * components as a Parcel. writeToParcel writes all seventeen properties as strings in constructor
 * order. CREATOR.createFromParcel reads them back in that same order, so the two lists must change
 * together. The first three values are non-null on both sides, while the rest may be null.
 */
package com.seldeno.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Kept under code shrinking so the class and its property names stay as declared.
 */
@Keep
data class Customer (

    var storeCustomerId: String,
    var name: String,
    var phone: String,

    var userId: String? = null,

    var address: String? = null,
    var addrArea: String? = null,
    var addrAreaId: String? = null,
    var addrProvince: String? = null,
    var addrProvinceId: String? = null,
    var addrCity: String? = null,
    var addrCityId: String? = null,
    var addrSuburb: String? = null,
    var addrSuburbId: String? = null,
    var addrStreet: String? = null,
    var addrLatitude: String? = null,
    var addrLongitude: String? = null,
    var phoneNumber: String? = null
):Parcelable{

    /**
     * The order here is the parcel format: a property written out of place shifts every later
     * read. For example, swapping addrCity and addrCityId would load the id into addrCity.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(storeCustomerId)
        parcel.writeString(name)
        parcel.writeString(phone)
        parcel.writeString(userId)
        parcel.writeString(address)
        parcel.writeString(addrArea)
        parcel.writeString(addrAreaId)
        parcel.writeString(addrProvince)
        parcel.writeString(addrProvinceId)
        parcel.writeString(addrCity)
        parcel.writeString(addrCityId)
        parcel.writeString(addrSuburb)
        parcel.writeString(addrSuburbId)
        parcel.writeString(addrStreet)
        parcel.writeString(addrLatitude)
        parcel.writeString(addrLongitude)
        parcel.writeString(phoneNumber)
    }

    override fun describeContents() = 0

    companion object CREATOR:Parcelable.Creator<Customer> {
        /**
         * The !! on the first three reads means a parcel carrying null for storeCustomerId, name
         * or phone throws instead of building a Customer.
         */
        override fun createFromParcel(parcel: Parcel) = Customer(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )
        override fun newArray(size: Int) = arrayOfNulls<Customer>(size)
    }
}
