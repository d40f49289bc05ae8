package setup

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Both asset and config parts are required. The class is internal to its module.
 */
internal data class ApplicationSetupData(
    @JsonName("application_assets")
    val applicationAssets: ApplicationAssets,
    @JsonName("application_configs")
    val applicationConfigs: ApplicationConfig
)
