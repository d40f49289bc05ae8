/*
 * Each method builds its call, sometimes a coroutine class given this service, and runs it inside
 * callApi. The result comes back as an ApiResult, not a raw response.
 */
package app.api.service

import app.api.model.ApiResult
import com.seldeno.android.models.ListProductsUnitResponse
import com.seldeno.android.models.ProductUnitsModel
import com.seldeno.android.models.UnitsIdResponse
import com.seldeno.android.models.UnitsResponse

/**
 * The unit calls of UnitApi, each run through callApi (UnitRepository unwraps the results).
 */
class UnitService(val service: UnitApi) : BaseService() {

    suspend fun getListProductUnit(storeId: String): ApiResult<ListProductsUnitResponse> =
        callApi { GetListProductUnitCoroutine(this, storeId).invoke() }

    suspend fun addUnit(unitModel: ProductUnitsModel): ApiResult<UnitsResponse> =
        callApi { AddUnitCoroutine(this, unitModel).invoke() }

    suspend fun getUnitById(storeId: String, unitId: String): ApiResult<UnitsIdResponse> =
        callApi { GetUnitByIdCoroutine(this, storeId, unitId).invoke() }

    /**
     * This call goes straight to UnitApi with no coroutine class in between, but it is still run
     * inside callApi.
     */
    suspend fun updateUnit(unitModel: ProductUnitsModel): ApiResult<UnitsResponse> =
        callApi { service.updateUnit(unitModel) }
}
