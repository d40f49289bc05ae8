package com.seldeno.android.utils

import android.text.InputFilter
import android.text.Spanned

/**
 * Accepts an edit only when the whole text after it is a whole number from min to max.
 */
class InputFilterMinMax(min: String, max: String) : InputFilter {
    private val range = min.toInt()..max.toInt()

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) +
            dest.subSequence(dend, dest.length)
        return if (result.toIntOrNull()?.let { it in range } == true) null else ""
    }
}
