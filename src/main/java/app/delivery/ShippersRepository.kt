package app.delivery

import com.seldeno.android.utils.Either
import retrofit2.Response
import okhttp3.ResponseBody as i0_2

interface ShippersRepository {
    /**
     * Failures are returned as Either.Failure and are not thrown.
     */
    suspend fun getShippersListFile(): Either<Throwable, Response<i0_2>>
}
