/*
 * Describes the JSON of a city lookup reply for Gson. The root holds a rajaongkir object, which
 * carries the echoed query, a list of city results and a status. Every constructor parameter has a
 * default, so Kotlin also emits a no-argument constructor, and keys missing from the JSON keep
 * those defaults.
 */
package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CityApiModel(
    @SerializedName("rajaongkir")
    val rajaongkir: Rajaongkir = Rajaongkir()
) {
    @Keep
    data class Rajaongkir(
        @SerializedName("query")
        val query: Query = Query(),
        @SerializedName("results")
        val results: List<Result> = listOf(),
        @SerializedName("status")
        val status: Status = Status()
    ) {
        @Keep
        data class Query(
            @SerializedName("province")
            val province: String = ""
        )

        /**
         * Each city entry keeps its ids and postal code as strings, under the JSON key names given
         * here.
         */
        @Keep
        data class Result(
            @SerializedName("city_id")
            val cityId: String = "",
            @SerializedName("city_name")
            val cityName: String = "",
            @SerializedName("postal_code")
            val postalCode: String = "",
            @SerializedName("province")
            val province: String = "",
            @SerializedName("province_id")
            val provinceId: String = "",
            @SerializedName("type")
            val type: String = ""
        )

        @Keep
        data class Status(
            @SerializedName("code")
            val code: Int = 0,
            @SerializedName("description")
            val description: String = ""
        )
    }
}
