package app.api.model

/**
 * The outcome of one API call (BaseService.createCall): the body, or the error it failed with and,
 * where the server gave one, its error code.
 */
sealed class ApiResult<out T> {

    data class Success<out T>(val data: T) : ApiResult<T>()

    data class Failure(val error: Throwable, val code: Int? = null) : ApiResult<Nothing>()
}
