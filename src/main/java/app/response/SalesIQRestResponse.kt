/*
 * Gson maps each JSON key to its field. data is nullable, while the other fields are declared
 * non-null.
 */
package app.response

import com.google.gson.annotations.SerializedName

data class SalesIQRestResponse<ResultType>(
    @SerializedName("url")
    val url: String,
    @SerializedName("object")
    val responseObject: String,
    @SerializedName("data")
    val data: ResultType?,
    @SerializedName("more_data_available")
    val moreDataAvailable: Boolean
)
