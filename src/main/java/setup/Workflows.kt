/*
 * A single workflow entry that pairs its code with its wording content and nullable settings.
 */
package setup

import com.google.gson.annotations.SerializedName

data class Workflows(
    @SerializedName("code")
    val code: String,
    @SerializedName("content")
    val content: WorkflowData,
    @SerializedName("settings")
    val settings: SettingsFlow?
)
