package setup

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Elements are typed Any, so callers must check types before use.
 */
data class WorkflowData(
    @JsonName("wording")
    val wording: ArrayList<Any>
)
