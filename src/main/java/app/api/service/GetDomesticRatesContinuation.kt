/*
 * Holds the inputs for a shipping-rate lookup and, when invoked, passes them in order to
 * ShipperOrderApi.fetchDomesticRates, with a fixed fifth argument placed before carrier.
 */
package app.api.service

class GetDomesticRatesContinuation(
    private val service: CreateBuyerOrderService,
    private val origin: String,
    private val weight: Long,
    private val value: Float,
    private val destination: String,
    private val carrier: String
) {
    suspend operator fun invoke() = service.api.fetchDomesticRates(origin, weight, value, destination, "", carrier)
}
