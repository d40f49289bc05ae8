package setup

import com.google.gson.annotations.SerializedName as JsonName

/**
 * The constructor default is false when no value is passed.
 */
data class SettingsFlow(
    @JsonName("show_second_image")
    val showSecondImage: Boolean = false,
)
