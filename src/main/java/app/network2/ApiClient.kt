/*
 * Builds a Retrofit service for the given interface against ApiConstants.BASE_URL. Each call
 * creates a new OkHttp client with 30-second connect, read and write timeouts and a
 * UserAgentInterceptor.
 */
package app.network2

import apiconfig.ApiConstants
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

object ApiClient {
    /**
     * UserAgentInterceptor reads these entries on every request, so later changes apply to clients
     * that were already created.
     */
    val headers = HashMap<String, String>()

    fun <T> create2(classType: Class<T>): T {
        val retrofitBuilder = Retrofit.Builder().baseUrl(ApiConstants.BASE_URL)
        val httpClientBuilder = OkHttpClient.Builder()

        httpClientBuilder.addInterceptor(UserAgentInterceptor())

        httpClientBuilder.connectTimeout(30, TimeUnit.SECONDS)
        httpClientBuilder.readTimeout(30, TimeUnit.SECONDS)
        httpClientBuilder.writeTimeout(30, TimeUnit.SECONDS)

        retrofitBuilder.client(httpClientBuilder.build())

        val converterFactory = hs.a_2.c()
        retrofitBuilder.addConverterFactory(converterFactory)
        return retrofitBuilder.build().create(classType)
    }
}
