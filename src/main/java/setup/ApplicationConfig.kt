/*
 * Pairs a workflow code with the list of Workflows entries parsed from the same JSON object.
 */
package setup

import com.google.gson.annotations.SerializedName

data class ApplicationConfig(
    @SerializedName("workflow_code")
    val workflowCode: String,
    @SerializedName("workflows")
    val workflows: ArrayList<Workflows>
)
