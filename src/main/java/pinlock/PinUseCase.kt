/*
 * Sends a store's PIN to PinRepository and turns a StandardError into a response object instead of
 * a throw.
 */
package pinlock

import app.repository.PinRepository
import com.seldeno.android.api.exceptions.StandardError
import com.seldeno.android.models.ApiStandardResponse
import com.seldeno.android.models.ResponseMessages
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PinUseCase : KoinComponent {
    private val pinApi by inject<PinRepository>()

    suspend fun addPinLock(id: String?, pin: String?): ApiStandardResponse {
        try {

            // A null id or pin is sent as an empty string; errors other than StandardError
            // propagate to the caller.
            return pinApi.addPinLock(id.orEmpty(), pin.orEmpty())
        } catch (e: StandardError) {

            return ApiStandardResponse(null, ResponseMessages(e.message, e.message), e.resType)
        }
    }
}
