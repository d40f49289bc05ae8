/*
 * Contract for fetching the shippers list as a raw response, with failure returned rather than
 * thrown.
 */
package app.delivery

import com.seldeno.android.utils.Either
import retrofit2.Response
import okhttp3.ResponseBody

interface ShippersRepository {
    suspend fun getShippersListFile(): Either<Throwable, Response<ResponseBody>>
}
