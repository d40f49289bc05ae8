/*
 * Invoking it fetches one unit, passing store id before unit id to getUnitById.
 */
package app.api.service

class GetUnitByIdCoroutine(private val service: UnitService, private val storeId: String,
                           private val unitId: String
) {
    suspend operator fun invoke() = service.service.getUnitById(storeId,unitId)
}
