package com.seldeno.android.utils

/**
 * Marker interface; declares no members.
 */
interface ErrorEvent {
}
