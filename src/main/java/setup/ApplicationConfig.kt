package setup

import com.google.gson.annotations.SerializedName as JsonName

/**
 * The list is a mutable ArrayList, so holders can modify the workflows in place.
 */
data class ApplicationConfig(
    @JsonName("workflow_code")
    val workflowCode: String,
    @JsonName("workflows")
    val workflows: ArrayList<Workflows>
)
