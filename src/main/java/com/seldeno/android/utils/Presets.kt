/*
 * Empty class with an empty companion object, which extension functions can target.
 */
package com.seldeno.android.utils

class Presets {
    companion object
}
