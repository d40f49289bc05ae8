package app.api.service

import app.api.model.ApiResult
import retrofit2.Response

/**
 * Runs one call of a service's API through createCall: the body as Success, every failure as
 * Failure (the repositories unwrap it).
 */
suspend fun <T : Any> BaseService.callApi(
    forceParse: Boolean = false,
    block: suspend () -> Response<T>
): ApiResult<T> = createCall(forceParse, block)
