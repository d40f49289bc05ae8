/*
 * Carries the logo, theme name and theme hex value, each read from its own JSON key.
 */
package setup

import com.google.gson.annotations.SerializedName

data class ApplicationAssets(
    @SerializedName("logo")
    val logo: String,

    @SerializedName("theme")
    val theme: String,

    @SerializedName("theme_hex")
    val themeHex: String
)
