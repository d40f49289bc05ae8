/*
 * Wraps the buyer-order repository for view-model actions. createBuyerOrder passes the request
 * through and turns a StandardError or DuplicateChatError into a response object. getDomesticRates
 * turns any failure other than cancellation into null. The repository is resolved lazily on first
 * use, so nothing is looked up until one of the two calls runs.
 */
package app.addons

import app.repository.CreateBuyerOrderRepository
import com.seldeno.android.api.exceptions.DuplicateChatError
import com.seldeno.android.api.exceptions.StandardError
import com.seldeno.android.models.ResponseMessages
import com.seldeno.android.ui.create_buyer_order.ui.CreateBuyerOrderRequestBody
import com.seldeno.android.ui.create_buyer_order.ui.CreateBuyerOrderResponse
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import kotlin.coroutines.cancellation.CancellationException

class CreateBuyerOrderUseCase : KoinComponent {

    // Resolved from the component's own scope when it has one, else from the root scope
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    private val apiService: CreateBuyerOrderRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val component: KoinComponent = this
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get(CreateBuyerOrderRepository::class, null, null)
    }

    /**
     * Exception types other than the two caught below propagate to the caller unchanged.
     */
    suspend fun createBuyerOrder(requestBody: CreateBuyerOrderRequestBody): CreateBuyerOrderResponse? {
        var createBuyerOrderResponse: CreateBuyerOrderResponse
        try {
            return apiService.createBuyerOrder(requestBody)
        } catch (e: StandardError) {
            // The error response has an empty orderId and responseCode, the exception message in
            // both languages, and the exception's resType, so callers read the failure from
            // responseType and responseMessages like any other response.
            createBuyerOrderResponse = CreateBuyerOrderResponse(
                orderId = "",
                responseMessages = ResponseMessages(
                    indonesia = e.message,
                    english = e.message
                ),
                responseType = e.resType,
                responseCode = ""
            )
            return createBuyerOrderResponse
        } catch (e: DuplicateChatError) {
            // Same shape as the StandardError case, built from the DuplicateChatError's message
            // and resType.
            createBuyerOrderResponse = CreateBuyerOrderResponse(
                orderId = "",
                responseMessages = ResponseMessages(
                    indonesia = e.message,
                    english = e.message
                ),
                responseType = e.resType,
                responseCode = ""
            )
            return createBuyerOrderResponse
        }
    }

    /**
     * Every exception from the repository except cancellation ends as null, so a null result does not tell a failure
     * apart from an empty answer.
     */
    suspend fun getDomesticRates(
        param: String,
        weight: Long,
        buyerFee: Float,
        buyerAddress: String,
        deliveryOption: String
    ): TypedDomesticRatesList? {
        try {
            return apiService.getDomesticRates(
                param,
                weight,
                buyerFee,
                buyerAddress,
                deliveryOption
            )
        } catch (e: Exception) {
            // Cancellation is rethrown so that a cancelled coroutine stops instead of reporting
            // null rates.
            if (e is CancellationException) throw e
            return null
        }
    }
}
