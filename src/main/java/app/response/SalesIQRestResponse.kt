package app.response

import com.google.gson.annotations.SerializedName as JsonName

/**
 * data may be null, so callers must handle a response without a result.
 */
data class SalesIQRestResponse<ResultType>(
    @JsonName("url")
    val url: String,
    @JsonName("object")
    val responseObject: String,
    @JsonName("data")
    val data: ResultType?,
    @JsonName("more_data_available")
    val moreDataAvailable: Boolean
)
