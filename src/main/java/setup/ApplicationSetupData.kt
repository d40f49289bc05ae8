/*
 * Groups the parsed application_assets and application_configs objects into one internal record.
 */
package setup

import com.google.gson.annotations.SerializedName

internal data class ApplicationSetupData(
    @SerializedName("application_assets")
    val applicationAssets: ApplicationAssets,
    @SerializedName("application_configs")
    val applicationConfigs: ApplicationConfig
)
