/*
 * Rebuilds each outgoing request so its User-Agent is the JVM http.agent property, replacing any
 * existing value. It then appends every entry of ApiClient.headers before passing the request down
 * the chain.
 */
package app.network2

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class UserAgentInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()
        val requestWithUserAgent: Request = originalRequest.newBuilder()
            .removeHeader("User-Agent")
            .addHeader("User-Agent", System.getProperty("http.agent"))
            .let {
                ApiClient.headers.forEach { (key, value) ->
                    it.addHeader(key, value)
                }
                it
            }
            .build()
        return chain.proceed(requestWithUserAgent)
    }
}
