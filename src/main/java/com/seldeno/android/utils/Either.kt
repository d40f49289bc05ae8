/*
 * Holds a success value or a failure error; Nothing lets each case fit any Either.
 */
package com.seldeno.android.utils

sealed class Either<out E, out V> {

    data class Success<out V>(val value: V) : Either<Nothing, V>()

    data class Failure<out E>(val error: E) : Either<E, Nothing>()
}
