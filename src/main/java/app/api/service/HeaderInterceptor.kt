/*
 * Adds a fixed set of headers to every outgoing OkHttp request: content type, app version, user
 * id, device name, source tags and a bearer token read from the store session. Each call builds a
 * new SessionServices, so the token and user id are read again for each request rather than cached
 * in the interceptor.
 */
package app.api.service

import com.seldeno.android.utils.getDeviceName
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        val sessionServices = SessionServices()
        val accessToken = sessionServices.services.getAccessToken()

        val request = original.newBuilder()
        val headers = RequestHeaders().apply {
            put("Content-Type", "application/json")
            put("x-app-version-code", "160")
            put("x-app-version-name", "1.4.3")
            put("x-app-user", sessionServices.services.getUserId())
            put("x-app-device", getDeviceName())
            put("buku-origin", "tokoko")

            // Add Authorization Header
            put("Authorization", "Bearer $accessToken")
            put("support-token", "SUPPORT_TOKEN_PLACEHOLDER")
            put("X-Request-Source", "seller-app")
        }

        // addHeader appends rather than replaces, so a name already on the original request, such
        // as Content-Type, would then be sent twice.
        headers.let {
            it.forEach {
                request.addHeader(it.key, it.value)
            }
        }

        return chain.proceed(request.build())
    }
}
