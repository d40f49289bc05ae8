/*
 * Implements ShippersRepository over RatesApi.getRates, returning the raw response as
 * Either.Success.
 */
package app.delivery

import app.api.service.RatesApi
import com.seldeno.android.utils.Either
import retrofit2.Response
import okhttp3.ResponseBody

class ShippersRepositoryImpl(private val service: RatesApi) : ShippersRepository {
    override suspend fun getShippersListFile(): Either<Throwable, Response<ResponseBody>> {
        return try {
            Either.Success(service.getRates())
        } catch (throwable: Throwable) {
            Either.Failure(throwable)
        }
    }
}
