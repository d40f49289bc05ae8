/*
 * Keeps the wording array untyped as Any, so Gson chooses maps, lists, strings or numbers for its
 * elements.
 */
package setup

import com.google.gson.annotations.SerializedName

data class WorkflowData(
    @SerializedName("wording")
    val wording: ArrayList<Any>
)
