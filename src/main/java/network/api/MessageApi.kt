/*
 * Declares one suspending Retrofit call returning ApiResponse<String> for a host string.
 */
package network.api

import `is`.o_2
import `is`.y_2
import model.ApiResponse
import retrofit2.Response

interface MessageApi {
  
    @o_2
    suspend fun fetch(@y_2 host: String): Response<ApiResponse<String>>
}
