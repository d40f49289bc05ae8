package setup

import com.google.gson.annotations.SerializedName as JsonName

/**
 * All three values are required, non-null strings.
 */
data class ApplicationAssets(
    @JsonName("logo")
    val logo: String,

    @JsonName("theme")
    val theme: String,

    @JsonName("theme_hex")
    val themeHex: String
)
