/*
 * Default size caps per upload category, built from multiples of 1024, e.g. OTHERS = 1536 * 1024 =
 * 1,572,864.
 */
package com.garlazo.lib.webview.util

import androidx.annotation.Keep

@Keep
data class FileSizeLimits(
    val KTP: Long = 2 * 1024 * 1024,
    val SELFIE: Long = 5 * 1024 * 1024,
    val VIDEO: Long = 10 * 1024 * 1024,
    val MH_TICKET_IMAGE: Long = 900 * 1024,
    val MH_TICKET_PDF: Long = 2 * 1024 * 1024,
    val OTHERS: Long = 1536 * 1024
)
