/*
 * Declares a suspend GET of tokoko-rates.json that returns the raw, unparsed body.
 */
package app.api.service

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET

interface RatesApi {

    @GET("tokoko-rates.json")
    suspend fun getRates(): Response<ResponseBody>
}
