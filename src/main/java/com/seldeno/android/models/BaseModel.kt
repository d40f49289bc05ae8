/*
 * Base class holding audit fields (creation and update times, users, devices) plus server response
 * status, type and bilingual messages. setCreateValues stamps the creation and update fields from
 * one clock read. setUpdateValues stamps only the update fields and can also copy them into a
 * caller's map. The device label comes from deviceName, which reads Build values and tidies them
 * with capitalize.
 */
package com.seldeno.android.models

import android.os.Build
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
open class BaseModel(
    var createdAt: Long? = null,
    var updatedAt: Long? = null,
    var createdByUser: String? = null,
    var updatedByUser: String? = null,
    var createdByDevice: String? = null,
    var updatedByDevice: String? = null,
    var responseStatus: String? = null,
    var responseType: String? = null,
    var responseMessages: Messages? = null
) {

    /**
     * The JSON key "in" is mapped onto the property indonesia, beside the English text in en.
     */
    @Keep
    data class Messages(val en: String, @SerializedName("in") val indonesia: String)

    /**
     * Returns "" for null or empty input; otherwise only the first character is uppercased, so
     * "samsung" becomes "Samsung" and "iPhone" becomes "IPhone".
     */
    fun capitalize(str: String?): String {
        str?.takeIf {
            it.isNotEmpty()
        }?.run {
            val firstChar = this[0]
            if (firstChar.isUpperCase()) {
                return this
            } else {
                return firstChar.uppercaseChar().toString() + substring(1)
            }
        }

        return ""
    }

    val deviceName: String
        get() {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            // A case-insensitive check avoids repeating the maker: manufacturer "google" with
            // model "Pixel 7" gives "Google Pixel 7", while a model already containing the maker
            // is returned alone. It is recomputed on every access.
            return if (model.lowercase().contains(manufacturer.lowercase())) {
                capitalize(model)
            } else capitalize(manufacturer) + " " + model
        }

    fun setCreateValues(uuid: String?) {
        createdAt = System.currentTimeMillis()
        createdByDevice = deviceName
        createdByUser = uuid
        // Copying createdAt makes a new record's update time equal its creation time exactly.
        updatedAt = createdAt
        updatedByDevice = deviceName
        updatedByUser = uuid
    }

    fun setUpdateValues(uuid: String?) {
        updatedAt = System.currentTimeMillis()
        updatedByDevice = deviceName
        updatedByUser = uuid
    }

    fun setUpdateValues(uuid: String?, updatedValues: MutableMap<String, Any?>) {
        updatedAt = System.currentTimeMillis()
        // Each value goes into the map under its property's name, right after the property itself
        // is set.
        updatedValues["updatedAt"] = updatedAt
        updatedByDevice = deviceName
        updatedValues["updatedByDevice"] = updatedByDevice
        updatedByUser = uuid
        updatedValues["updatedByUser"] = updatedByUser
    }

}
