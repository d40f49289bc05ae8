/*
 * Wraps an API call outcome as a load status plus body, HTTP details and error text. success turns
 * a Retrofit response into a SUCCESS state. For a non-2xx response it instead parses the error
 * body as a BaseResponse with Gson and passes its fields, re-serialized as JSON strings, to error,
 * which builds an ERROR state.
 */
package app.network2

import app.base.LoadState
import apimodels.BaseResponse
import com.google.gson.Gson
import okhttp3.HttpUrl
import okhttp3.Response

/**
 * A generic class that holds a value with its loading status.
 */
data class ApiState<out T>(
    val status: LoadState,
    val data: T?,
    val message: String? = null,
    val code: Int?,
    val response: Response? = null,
    val errorData: String? = null,
    val state: String? = null,
    val httpUrl: HttpUrl?=null,
    val errorResponse:String? =null) {

    companion object {
        fun <T> success(data: retrofit2.Response<BaseResponse<T>>): ApiState<BaseResponse<T>> {
            if (data.isSuccessful){
                // The code is fixed at 200 for any 2xx response, so a 201 or 204 is also reported
                // as 200.
                return ApiState(LoadState.SUCCESS, data.body(),code = 200, response = data.raw())

            }else{
                // If there is no error body, or Gson yields null for it, result is null and the
                // fallbacks below use the raw response's status message.
                val result: BaseResponse<*>? =
                    data.errorBody()?.charStream()?.let {
                        Gson().fromJson(
                            it,
                            BaseResponse::class.java)
                    }
                // Gson's toJson of null gives the text null, so errorData and errorResponse hold
                // that text when the body lacked errors or details.
                return error(
                    message = result?.message ?: data.raw().message,
                    response = data.raw(),
                    code = data.raw().code,
                    errorData = Gson().toJson(result?.errors),
                    httpUrl = data.raw().request.url,
                    errorResponse = Gson().toJson(result?.details),
                    state = result?.code,
                    data = null)
            }

        }

        fun <T> error(
            message: String,
            data: T?,
            code: Int?,
            response: Response?,
            errorData: String?,
            state: String?,
            httpUrl: HttpUrl?,
            errorResponse: String?
        ): ApiState<T> {
            return ApiState(
                LoadState.ERROR,
                data,
                message,
                code,
                response,
                errorData, state,
                httpUrl,
                errorResponse
            )
        }
    }
}
