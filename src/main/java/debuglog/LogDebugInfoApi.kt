/*
 * Declares a Retrofit suspend endpoint that posts a debug payload to a screen-specific
 * logdebuginfo.ls path and returns the wrapped HTTP response.
 */
package debuglog

import app.response.RestResponse
import network.RequestPayload
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface LogDebugInfoApi {

    @POST("{screen_name}/logdebuginfo.ls")
    suspend fun logDebugInfo(
        @Path("screen_name") screenName: String,
        @Body commonDebugParams: RequestPayload
    ): Response<RestResponse<Unit>>
}
