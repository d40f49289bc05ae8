/*
 * Forwards product-unit requests to UnitService and turns each ApiResult into its data, or throws
 * the Failure's error so the suspend caller sees an exception.
 */
package app.repository

import app.api.model.ApiResult
import app.api.service.UnitService
import com.seldeno.android.models.ListProductsUnitResponse
import com.seldeno.android.models.ProductUnitsModel
import com.seldeno.android.models.UnitsIdResponse
import com.seldeno.android.models.UnitsResponse
import org.json.JSONException

class UnitRepository(private val service: UnitService) {
    suspend fun getListProductUnit(storeID: String): ListProductsUnitResponse {
        // The when has no else branch, so it depends on Success and Failure being the only
        // ApiResult cases; a new case would stop this compiling.
        return when (val result = service.getListProductUnit(storeID)) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    @Throws(JSONException::class)
    suspend fun addUnit(unitModel: ProductUnitsModel): UnitsResponse {
        // Add and update send the whole ProductUnitsModel, while reads take the store ID and, for
        // a single unit, its ID.
        return when (val result = service.addUnit(unitModel)) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    suspend fun getUnitById(storeID: String, unitId: String): UnitsIdResponse{
        return when (val result = service.getUnitById(storeID, unitId)) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }

    @Throws(JSONException::class)
    suspend fun updateUnit(unitModel: ProductUnitsModel): UnitsResponse {
        return when (val result = service.updateUnit(unitModel)) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw result.error
        }
    }
}
