/*
 * Exercises TokenAuthenticator against the StubServer's sign-in routes, with the Koin-provided
 * StoreSession as the shared token store. Each test seeds that session with an expired id token, a
 * refresh token and a phone number. It then hands the authenticator the 401 response built by
 * unauthorized and checks whether it gets back a retried request or null.
 */
package app.api.service

import app.callbacks.AppSessionManager
import app.callbacks.StoreSession
import backend.OtpApiRoutes
import backend.StubServer
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner

/** A 401 refreshes the session's tokens at the sign-in service and retries; a refused refresh signs out. */
@RunWith(RobolectricTestRunner::class)
class TokenAuthenticatorTest {
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
        // Drops any AppSessionManager instance left over from an earlier test.
        AppSessionManager.instance = null
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    private fun session() = KoinJavaComponent.get<StoreSession>(StoreSession::class.java)

    private fun unauthorized(): Response {
        val request = Request.Builder().url("https://shop.example/tokoko/api/v2/store/management")
            .header("Authorization", "Bearer old").build()
        return Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(401).message("Unauthorized").build()
    }

    @Test
    fun aRefusedRequestIsRetriedWithTheRefreshedToken() {
        // issueTokens records tokens for user 7 in the server's db, so the refresh token set below
        // is one the server knows.
        val (idToken, refreshToken) = OtpApiRoutes.issueTokens(server.db, "7")
        session().setIdToken("expired")
        session().setRefreshToken(refreshToken)
        session().put(session().userPhoneKey, "+6281234567890")

        val retry = TokenAuthenticator().authenticate(null, unauthorized())!!

        val newToken = session().getAccessToken()!!
        // Only the part before the first dot is compared, so the refreshed token need match the
        // issued one only in that prefix.
        assertEquals(idToken.substringBefore('.'), newToken.substringBefore('.'))
        assertEquals("Bearer $newToken", retry.header("Authorization"))
        // The refresh also replaces the stored refresh token.
        assertNotEquals(refreshToken, session().getRefreshToken())
    }

    @Test
    fun aRefusedRefreshSignsOut() {
        session().setIdToken("expired")
        session().setRefreshToken("unknown")
        session().put(session().userPhoneKey, "+6281234567890")

        // With an unknown refresh token the authenticator returns no retry, and the session is
        // left with no access token.
        assertNull(TokenAuthenticator().authenticate(null, unauthorized()))
        assertNull(session().getAccessToken())
    }
}
