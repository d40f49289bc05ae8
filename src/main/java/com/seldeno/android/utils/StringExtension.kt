/*
 * String helpers. formatWithDashes prefixes a 0 and inserts a dash before every fourth character.
 * fromHtmlCompat parses HTML with the call that fits the API level.
 */
package com.seldeno.android.utils

import android.os.Build
import android.text.Html
import android.text.Spanned

/**
 * Apply Padding at the start and then separate by dashes after every four chars
 **/
fun String.formatWithDashes(): String {
    val paddedString = "0$this"
    val phoneNumberBuilder = StringBuilder()
    var count = 0
    paddedString.forEach { char ->
        if (count % 4 == 0 && count != 0) {
            phoneNumberBuilder.append("-").append(char)
        } else {
            phoneNumberBuilder.append(char)
        }
        count++
    }
    return phoneNumberBuilder.toString()
}

fun String?.fromHtmlCompat(): Spanned =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(this)
    }
