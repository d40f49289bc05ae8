package com.seldeno.android.utils

/**
 * An error shown as a string resource; 0 means no error.
 */
interface ErrorEvent {
    val errorResource: Int
}
