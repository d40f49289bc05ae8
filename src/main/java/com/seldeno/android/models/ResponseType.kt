package com.seldeno.android.models

/**
 * The responseType the server puts in every reply; callers compare its name.
 */
enum class ResponseType {
    SUCCESS,
    ERROR
}
