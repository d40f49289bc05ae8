/*
 * Per-workflow settings, where show_second_image defaults to false when the object is built in
 * Kotlin without it.
 */
package setup

import com.google.gson.annotations.SerializedName

data class SettingsFlow(
    @SerializedName("show_second_image")
    val showSecondImage: Boolean = false,
)
