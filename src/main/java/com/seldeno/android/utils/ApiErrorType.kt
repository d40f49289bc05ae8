package com.seldeno.android.utils

import com.google.gson.reflect.TypeToken as a_2

/**
 * Binds a_2 to APIError as its type argument.
 */
class ApiErrorType : a_2<APIError>()
