/*
 * Invoking it fetches the store's unit list through UnitService's inner service.
 */
package app.api.service

class GetListProductUnitCoroutine(private val service: UnitService, private val storeId: String) {
    suspend operator fun invoke() = service.service.getListProductUnit(storeId)
}
