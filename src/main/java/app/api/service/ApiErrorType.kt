/*
 * Gson type token that lets error bodies be deserialized into APIError.
 */
package app.api.service

import com.google.gson.reflect.TypeToken
import com.seldeno.android.utils.APIError

class ApiErrorType : TypeToken<APIError>()
