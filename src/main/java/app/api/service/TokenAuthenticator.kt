/*
 * Answers OkHttp authentication challenges by refreshing tokens with the stored phone number,
 * device id and old tokens, blocking the calling thread until the refresh returns. On success it
 * saves the new refresh and id tokens and retries the request with a new bearer header. If any
 * value is missing, it logs the session out and returns null so OkHttp stops retrying.
 */
package app.api.service

import app.callbacks.AppSessionManager
import app.callbacks.StoreSession
import app.onboarding2.OtpUseCase
import com.seldeno.android.DukaanApp
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class TokenAuthenticator : Authenticator, KoinComponent {

    /**
     * Both dependencies come from Koin on the first challenge, not at construction.
     */
    private val sessionStore by lazy { get<StoreSession>() }
    private val authApi by lazy { get<OtpUseCase>() }

    override fun authenticate(route: Route?, response: Response): Request? {
        // The sign-in client refreshes through this authenticator too: a refused refresh would
        // otherwise ask for another refresh without end. It ends the session below instead.
        if (response.request.url.encodedPath.endsWith("/auth/users/bacon")) return null
        // OkHttp calls authenticate synchronously, so the suspend calls run blocking.
        return runBlocking {
            val (oldToken, oldRefreshToken) = sessionStore.getTokens()
            val phoneNumber = sessionStore.getPhoneNumber()

            // The phone number is sent without its country prefix
            val tokenResponse = phoneNumber
                ?.let { authApi.refreshToken(it.replace("+91", "").replace("+62", ""), sessionStore.getDeviceId(), oldToken ?: "", oldRefreshToken ?: "") }
            val refreshToken = tokenResponse?.refreshToken

            when {
                // A null phone number skips the refresh entirely, and an empty refresh token
                // counts as failure.
                phoneNumber == null || tokenResponse == null || refreshToken.isNullOrEmpty() -> {
                    if (AppSessionManager.instance == null) {
                        AppSessionManager.instance = AppSessionManager(DukaanApp.instance)
                    }
                    AppSessionManager.instance?.logout()
                    null
                }

                else -> {
                    // Both tokens are stored before the retry so later requests use them.
                    sessionStore.setRefreshToken(refreshToken)
                    sessionStore.setIdToken(tokenResponse.idToken)
                    response.request.newBuilder()
                        .header("Authorization", "Bearer ${tokenResponse.idToken}")
                        .build()
                }
            }

        }
    }
}
