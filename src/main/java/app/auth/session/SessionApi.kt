/*
 * Retrofit contract for one POST call that sends a NewSessionRequest body and suspends until the
 * NewSessionResponse is decoded.
 */
package app.auth.session

import com.garlazo.lib.webview.network.session.NewSessionRequest
import com.garlazo.lib.webview.network.session.NewSessionResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface SessionApi {
    @POST("/api/v1/auth/users/bacon")
    suspend fun createSession(
        @Body newSessionRequest: NewSessionRequest
    ): NewSessionResponse
}
