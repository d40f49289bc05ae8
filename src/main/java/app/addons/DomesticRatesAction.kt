/*
 * Suspending action that fetches domestic courier rates through the view model's use case and
 * publishes the result to courierData, null on failure.
 */
package app.addons

import kotlinx.coroutines.CoroutineScope

class DomesticRatesAction(
    private val viewModel: CreateBuyerOrderViewModel,
    private val param: String,
    private val weight: Long,
    private val buyerFee: Float,
    private val buyerAddress: String,
    private val deliveryOption: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = (viewModel.dependencyLazy.value as CreateBuyerOrderUseCase)
            .getDomesticRates(param, weight, buyerFee, buyerAddress, deliveryOption)

        viewModel.courierData.value = result
    }
}
