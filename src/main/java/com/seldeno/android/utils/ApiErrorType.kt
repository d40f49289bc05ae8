package com.seldeno.android.utils

import com.google.gson.reflect.TypeToken

/**
 * Binds TypeToken to APIError as its type argument.
 */
class ApiErrorType : TypeToken<APIError>()
