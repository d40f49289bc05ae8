package setup

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Code and content are required. Settings is nullable and may be absent.
 */
data class Workflows(
    @JsonName("code")
    val code: String,
    @JsonName("content")
    val content: WorkflowData,
    @JsonName("settings")
    val settings: SettingsFlow?
)
