/*
 * StoreModelCreator rebuilds a StoreModel from a parcel by reading each field in the exact order
 * StoreModel.writeToParcel wrote it, then hands every value to the StoreModel constructor by
 * position. For each nullable number or flag it first reads a presence int and reads the value
 * only when that int is nonzero. Nested BankItem, CaldeTo and SelfDeliverySettings records are
 * read through their own CREATOR objects, which consume their bytes from the same parcel in
 * sequence. Any difference in order or in the presence-flag scheme shifts every later read, so
 * changes here must mirror writeToParcel.
 */
package com.seldeno.android.models

import android.os.Parcel
import android.os.Parcelable
import com.seldeno.android.api.models.SelfDeliverySettings

class StoreModelCreator : Parcelable.Creator<StoreModel> {
    override fun createFromParcel(parcel: Parcel): StoreModel {
        // storeId is a non-null String in the model and writeToParcel always writes it, so !!
        // holds for parcels that method produced; a parcel carrying a null string here would
        // throw.
        val storeId = parcel.readString()!!
        val paymentAccountId = parcel.readString()
        val phone = parcel.readString()
        val storeLink = parcel.readString()
        val newStoreLink = parcel.readString()
        val fullName = parcel.readString()
        val storeName = parcel.readString()
        val storeType = parcel.readString()
        val address = parcel.readString()
        val addressFirstLine = parcel.readString()
        // These locals start as null rather than 0f, so a value written as absent comes back null
        // instead of taking the constructor's 0f default.
        var longVal: Float? = null
        if (parcel.readInt() != 0) {
            longVal = parcel.readFloat()
        }
        var latVal: Float? = null
        if (parcel.readInt() != 0) {
            latVal = parcel.readFloat()
        }
        val province = parcel.readString()
        val city = parcel.readString()
        val subDistrict = parcel.readString()
        var storeViews: Int? = null
        if (parcel.readInt() != 0) {
            storeViews = parcel.readInt()
        }
        var productViews: Int? = null
        if (parcel.readInt() != 0) {
            productViews = parcel.readInt()
        }
        var storeRevenue: Int? = null
        if (parcel.readInt() != 0) {
            storeRevenue = parcel.readInt()
        }
        val storeLogo = parcel.readString()
        val addrName = parcel.readString()
        val addrPhone = parcel.readString()
        val addrProvince = parcel.readString()
        val addrProvinceId = parcel.readString()
        val addrCity = parcel.readString()
        val addrCityId = parcel.readString()
        val addrSuburb = parcel.readString()
        val addrSuburbId = parcel.readString()
        val addrArea = parcel.readString()
        val addrAreaId = parcel.readString()
        val addrStreet = parcel.readString()
        var addrLongitude: Float? = null
        if (parcel.readInt() != 0) {
            addrLongitude = parcel.readFloat()
        }
        var addrLatitude: Float? = null
        if (parcel.readInt() != 0) {
            addrLatitude = parcel.readFloat()
        }
        // A first int of 0 gives null and no second read. Otherwise the second int decides the
        // value, so 1 then 0 gives false.
        var deliverySetUpStatus: Boolean? = null
        if (parcel.readInt() != 0) {
            deliverySetUpStatus = parcel.readInt() != 0
        }
        val deliveryRateIds = parcel.createStringArrayList()
        // This list was written from businessCategory and lands in that constructor slot by
        // position, despite the local's name.
        val categoryIds = parcel.createStringArrayList()
        // bankCount sets both the initial capacity and the loop bound; a count of 0 yields an
        // empty list, matching the writer's non-null banks.
        val bankCount = parcel.readInt()
        val banks = ArrayList<BankItem>(bankCount)
        for (index in 0 until bankCount) {
            banks.add(BankItem.CREATOR.createFromParcel(parcel))
        }
        // This value was written from pinLock.
        val pinNumber = parcel.readString()
        val categoryIdsIndexed = parcel.createStringArrayList()
        // Flag 0 leaves storeTimes null. Otherwise a count follows, then that many CaldeTo
        // records.
        val storeTimings = if (parcel.readInt() != 0) {
            val timingCount = parcel.readInt()
            val timings = ArrayList<CaldeTo>(timingCount)
            for (index in 0 until timingCount) {
                timings.add(CaldeTo.CREATOR.createFromParcel(parcel))
            }
            timings
        } else null
        val deliveryTypes = parcel.createStringArrayList()
        // A flag of 0 gives null without consuming any more of the parcel; otherwise the nested
        // record is read in place.
        val selfDeliverySettings = if (parcel.readInt() == 0) null else
            SelfDeliverySettings.CREATOR.createFromParcel(parcel)
        val storeProvince = parcel.readString()
        val storeProvinceId = parcel.readString()
        val storeCity = parcel.readString()
        val storeCityId = parcel.readString()
        val storeSuburb = parcel.readString()
        val storeSuburbId = parcel.readString()
        val storeArea = parcel.readString()
        val storeAreaId = parcel.readString()
        var appVersionCode: Int? = null
        if (parcel.readInt() != 0) {
            appVersionCode = parcel.readInt()
        }
        // A plain Boolean is read as true for any nonzero int, which matches the writer's 1 or 0.
        val tokenExpire = parcel.readInt() != 0
        val flagged = parcel.readString()
        val userId = parcel.readString()
        val inventory = parcel.readInt() != 0
        val stockUpdateInProgress = parcel.readInt() != 0
        // Arguments are positional, so two adjacent values of the same type, such as storeCity and
        // storeCityId, could be swapped here and still compile while misplacing data.
        return StoreModel(
            storeId,
            paymentAccountId,
            phone,
            storeLink,
            newStoreLink,
            fullName,
            storeName,
            storeType,
            address,
            addressFirstLine,
            longVal,
            latVal,
            province,
            city,
            subDistrict,
            storeViews,
            productViews,
            storeRevenue,
            storeLogo,
            addrName,
            addrPhone,
            addrProvince,
            addrProvinceId,
            addrCity,
            addrCityId,
            addrSuburb,
            addrSuburbId,
            addrArea,
            addrAreaId,
            addrStreet,
            addrLongitude,
            addrLatitude,
            deliverySetUpStatus,
            deliveryRateIds,
            categoryIds,
            banks,
            pinNumber,
            categoryIdsIndexed,
            storeTimings,
            deliveryTypes,
            selfDeliverySettings,
            storeProvince,
            storeProvinceId,
            storeCity,
            storeCityId,
            storeSuburb,
            storeSuburbId,
            storeArea,
            storeAreaId,
            appVersionCode,
            tokenExpire,
            flagged,
            userId,
            inventory,
            stockUpdateInProgress
        )
    }

    /**
     * The framework uses this to allocate a typed array of the requested size, filled with nulls,
     * when unparceling arrays of StoreModel.
     */
    override fun newArray(i: Int): Array<StoreModel?> = arrayOfNulls(i)
}
