/*
 * Turns two calls on the injected service, placing a buyer order and fetching domestic shipping
 * rates, into plain suspend functions. Each method builds a continuation object from the service
 * and its arguments, invokes it inside service.callApi, and unwraps the ApiResult. Success yields
 * its data, and Failure rethrows its error, so callers handle failures with try/catch instead of
 * inspecting a result type.
 */
package app.repository

import app.addons.TypedDomesticRatesList
import app.api.model.ApiResult
import app.api.service.CreateBuyerOrderContinuation
import app.api.service.CreateBuyerOrderService
import app.api.service.GetDomesticRatesContinuation
import app.api.service.SessionServices
import com.seldeno.android.ui.create_buyer_order.ui.CreateBuyerOrderRequestBody
import com.seldeno.android.ui.create_buyer_order.ui.CreateBuyerOrderResponse
import org.json.JSONException
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class CreateBuyerOrderRepository(val service: CreateBuyerOrderService) :
    KoinComponent {
    /**
     * Resolved from Koin through KoinComponent's get() on first access only, so building the
     * repository does not require it to be registered yet.
     */
    private val sessionServices: SessionServices by lazy { get() }
    suspend fun createBuyerOrder(requestBody: CreateBuyerOrderRequestBody): CreateBuyerOrderResponse {
        return when (val result = this.service.callApi {
            CreateBuyerOrderContinuation(service, requestBody)()
        }) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    @Throws(JSONException::class)
    suspend fun getDomesticRates(
        origin: String,
        weight: Long,
        value: Float,
        destination: String,
        courier: String
    ): TypedDomesticRatesList {
        return when (val result = this.service.callApi {
            GetDomesticRatesContinuation(
                service,
                origin,
                weight,
                value,
                destination,
                courier
            )()
        }) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

}
