/*
 * Holds one geocoded address with Gson JSON key names and Parcelable support, so it can be turned
 * into a JSON string or passed in a Bundle; only id is immutable.
 */
package app.geocoding

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Only fullAddress and the coordinates may be null, and subDistrict and fullAddress map to JSON
 * keys "subdistrict" and "full_address".
 */
@Parcelize
data class Address(
    @SerializedName("city")
    var city: String,

    @SerializedName("district")
    var district: String,

    @SerializedName("id")
    val id: String,

    @SerializedName("name")
    var name: String,

    @SerializedName("postalCode")
    var postalCode: String,

    @SerializedName("province")
    var province: String,

    @SerializedName("subdistrict")
    var subDistrict: String,

    @SerializedName("full_address")
    var fullAddress: String?,

    @SerializedName("latitude")
    var latitude: Double?,

    @SerializedName("longitude")
    var longitude: Double?
): Parcelable
