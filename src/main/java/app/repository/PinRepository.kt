/*
 * Adds a PIN lock for a store through the PIN service, returning the response on success and
 * throwing the carried error on failure.
 */
package app.repository

import app.api.model.ApiResult
import app.api.service.PinServiceImpl
import com.seldeno.android.models.ApiStandardResponse

class PinRepository(private val service: PinServiceImpl){
    suspend fun addPinLock(storeId: String,pin: String): ApiStandardResponse{
        return when (val result = service.addPinLock(storeId,pin)) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }
}
