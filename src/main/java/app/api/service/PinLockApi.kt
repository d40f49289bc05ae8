/*
 * Retrofit interface with one suspend POST that sets a store's pin lock, sending the value as the
 * pinlock query parameter rather than as a body.
 */
package app.api.service

import com.seldeno.android.models.ApiStandardResponse
import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PinLockApi {

    @POST("tokoko/api/v2/store/management/pinlock/{storeId}")
    suspend fun updatePinLock(@Path("storeId") storeId: String, @Query("pinlock") pinLock: String): Response<ApiStandardResponse>

}
