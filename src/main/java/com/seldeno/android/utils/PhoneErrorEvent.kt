/*
 * Phone-number validation errors, each carrying a string resource; NONE carries 0 instead.
 */
package com.seldeno.android.utils

import com.tokoko.and.R

enum class PhoneErrorEvent(override val errorResource: Int) : ErrorEvent {
    NONE(0), EMPTY(R.string.phone_empty_error), INCORRECT(R.string.cellphone_number_within_10_13_digits)
}
