/*
 * StoreModel holds one store's profile, address, delivery, bank and inventory state as mutable
 * fields, most of which default to null or zero, with storeId defaulting to a fresh random UUID
 * string. It implements Parcelable by hand. writeToParcel emits the fields in a fixed order, and
 * StoreModelCreator, exposed as CREATOR, reads them back in that same order and rebuilds the
 * object through the positional constructor. Nullable numbers and flags are written as a presence
 * int followed by the value, so a null survives the round trip as null instead of turning into the
 * constructor default. Adding, removing or reordering a field means changing the writer and the
 * creator together.
 */
package com.seldeno.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.seldeno.android.api.models.SelfDeliverySettings
import java.util.UUID

/**
 * The order of the constructor parameters is part of the parcel contract, because
 * StoreModelCreator passes every value back by position rather than by name.
 */
@Keep
data class StoreModel(
    var storeId: String = UUID.randomUUID().toString(),
    var paymentAccountId: String? = null,
    var phone: String? = null,
    var storeLink: String? = null,
    var newStoreLink: String? = null,
    var fullName: String? = null,
    var storeName: String? = null,
    var storeType: String? = null,
    var address: String? = null,
    var addressFirstLine: String? = null,
    var long: Float? = 0f,
    var lat: Float? = 0f,
    var province: String? = null,
    var city: String? = null,
    var subDistrict: String? = null,
    var storeViews: Int? = 0,
    var productViews: Int? = 0,
    var storeRevenue: Int? = 0,
    var storeLogo: String? = null,
    var addrName: String? = null,
    var addrPhone: String? = null,
    var addrProvince: String? = null,
    var addrProvinceId: String? = null,
    var addrCity: String? = null,
    var addrCityId: String? = null,
    var addrSuburb: String? = null,
    var addrSuburbId: String? = null,
    var addrArea: String? = null,
    var addrAreaId: String? = null,
    var addrStreet: String? = null,
    var addrLongitude: Float? = null,
    var addrLatitude: Float? = null,
    var deliverySetUpStatus: Boolean? = false,
    var deliveryRateIds: List<String>? = arrayListOf(),
    var businessCategory: ArrayList<String>? = arrayListOf(),
    var banks: List<BankItem> = emptyList(),
    var pinLock: String? = null,
    var categoryIdsIndexed: ArrayList<String>? = null,
    var storeTimes: List<CaldeTo>? = null,
    var deliveryTypes: ArrayList<String>? = null,
    var selfDeliverySettings: SelfDeliverySettings? = null,
    var storeProvince: String? = null,
    var storeProvinceId: String? = null,
    var storeCity: String? = null,
    var storeCityId: String? = null,
    var storeSuburb: String? = null,
    var storeSuburbId: String? = null,
    var storeArea: String? = null,
    var storeAreaId: String? = null,
    var appVersionCode: Int? = 0,
    var tokenExpire: Boolean = false,
    val flagged: String? = null,
    var userId: String? = null,
    var inventory: Boolean = false,
    var stockUpdateInProgress: Boolean = false,
) : BaseModel(), Parcelable {
    // Returning 0 declares that the parcel holds no special objects such as file descriptors.
    override fun describeContents(): Int = 0

    // The sequence of writes here is the wire format; StoreModelCreator.createFromParcel must read
    // the same kinds of values in the same order, or every later field is misread.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(storeId)
        out.writeString(paymentAccountId)
        out.writeString(phone)
        out.writeString(storeLink)
        out.writeString(newStoreLink)
        out.writeString(fullName)
        out.writeString(storeName)
        out.writeString(storeType)
        out.writeString(address)
        out.writeString(addressFirstLine)
        // Nullable floats use a presence int: a null lat writes only 0, while lat = 1.5f writes 1
        // and then 1.5f, and the creator reads the float only after a nonzero flag.
        if (long == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(long!!)
        }

        if (lat == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(lat!!)
        }
        out.writeString(province)
        out.writeString(city)
        out.writeString(subDistrict)

        // The nullable counters use the same presence-int scheme as the floats, with the value
        // written as an int.
        if (storeViews == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(storeViews!!)
        }

        if (productViews == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(productViews!!)
        }

        if (storeRevenue == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(storeRevenue!!)
        }

        out.writeString(storeLogo)

        out.writeString(addrName)
        out.writeString(addrPhone)
        out.writeString(addrProvince)
        out.writeString(addrProvinceId)
        out.writeString(addrCity)
        out.writeString(addrCityId)
        out.writeString(addrSuburb)
        out.writeString(addrSuburbId)
        out.writeString(addrArea)
        out.writeString(addrAreaId)
        out.writeString(addrStreet)

        if (addrLongitude == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(addrLongitude!!)
        }

        if (addrLatitude == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(addrLatitude!!)
        }

        // Two ints keep three states apart: null writes 0, true writes 1 then 1, and false writes
        // 1 then 0.
        if (deliverySetUpStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (deliverySetUpStatus!!) 1 else 0)
        }

        // String lists are written directly, and the matching createStringArrayList reads restore
        // a null list as null, so these fields need no separate presence flag.
        out.writeStringList(deliveryRateIds)
        out.writeStringList(businessCategory)
        // banks is non-null, so it has no presence flag, only a count followed by that many
        // records. For example, two banks write 2 and then two BankItem records, which the creator
        // reads through BankItem.CREATOR.
        out.writeInt(banks.size)
        banks.forEach { it.writeToParcel(out, flags) }
        out.writeString(pinLock)
        out.writeStringList(categoryIdsIndexed)
        // The flag keeps a null storeTimes apart from an empty one: null writes 0, while an empty
        // list writes 1 then a count of 0 and reads back as an empty list.
        if (storeTimes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(storeTimes?.size ?: 0)
            storeTimes!!.forEach { it.writeToParcel(out, flags) }
        }
        out.writeStringList(deliveryTypes)
        // A non-null selfDeliverySettings writes its own fields inline after flag 1; the creator
        // reads them back through SelfDeliverySettings.CREATOR.
        if (selfDeliverySettings == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            selfDeliverySettings!!.writeToParcel(out, flags)
        }
        out.writeString(storeProvince)
        out.writeString(storeProvinceId)
        out.writeString(storeCity)
        out.writeString(storeCityId)
        out.writeString(storeSuburb)
        out.writeString(storeSuburbId)
        out.writeString(storeArea)
        out.writeString(storeAreaId)
        if (appVersionCode == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(appVersionCode!!)
        }
        // Non-null Booleans take a single int, 1 or 0, with no presence flag.
        out.writeInt(if (tokenExpire) 1 else 0)
        out.writeString(flagged)
        out.writeString(userId)
        out.writeInt(if (inventory) 1 else 0)
        out.writeInt(if (stockUpdateInProgress) 1 else 0)
    }

    // @JvmField exposes CREATOR as a plain static field, which is where the Android Parcelable
    // machinery looks for it.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoreModel> = StoreModelCreator()
    }
}
