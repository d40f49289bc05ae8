package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class CityApiModel(
    @b_2("rajaongkir")
    val rajaongkir: Rajaongkir = Rajaongkir()
) {
    /**
     * All parameters have defaults, so Kotlin also generates a no-argument constructor.
     */
    @Keep
    data class Rajaongkir(
        @b_2("query")
        val query: Query = Query(),
        @b_2("results")
        val results: List<Result> = listOf(),
        @b_2("status")
        val status: Status = Status()
    ) {
        @Keep
        data class Query(
            @b_2("province")
            val province: String = ""
        )

        /**
         * Ids and postal codes are strings, so leading zeros are kept.
         */
        @Keep
        data class Result(
            @b_2("city_id")
            val cityId: String = "",
            @b_2("city_name")
            val cityName: String = "",
            @b_2("postal_code")
            val postalCode: String = "",
            @b_2("province")
            val province: String = "",
            @b_2("province_id")
            val provinceId: String = "",
            @b_2("type")
            val type: String = ""
        )

        @Keep
        data class Status(
            @b_2("code")
            val code: Int = 0,
            @b_2("description")
            val description: String = ""
        )
    }
}
