/*
 * Rewrites every outgoing OkHttp request so its host matches the host of the service URL from
 * ServerConfig, which is read again on each call.
 */
package app.network

import app.ui.util.NullChecks
import chat2.ServerConfig
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

class BaseUrlInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request();

        val url = ServerConfig.getServiceUrl()

        val parsedUrl = url.toHttpUrlOrNull()

        // Host of the configured service URL, or "null" when it cannot be parsed
        val newHost = parsedUrl?.host.toString()

        if (NullChecks.isValid(newHost) && request.url.host != newHost) {
            // Only the host is swapped: the scheme, port, path and query of the original request
            // stay as they were, so a port in the configured URL is not applied.
            val newBaseUrl = request.url.newBuilder().host(newHost).build()

            request = request.newBuilder()
                .url(newBaseUrl)
                .build()
        }

        return chain.proceed(request)
    }
}
