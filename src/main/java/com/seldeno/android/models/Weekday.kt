/*
 * Seven lowercase day constants; @Keep stops shrinking from renaming or removing them.
 */
package com.seldeno.android.models

import androidx.annotation.Keep

@Keep
enum class Weekday {
    monday,
    tuesday,
    wednesday,
    thursday,
    friday,
    saturday,
    sunday
}
