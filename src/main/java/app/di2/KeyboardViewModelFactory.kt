package app.di2

import keyboard.KeyboardViewModel
import kotlin.jvm.internal.Lambda

/**
 * Creates KeyboardViewModel without dependencies; scope and parameters are ignored.
 */
object KeyboardViewModelFactory : Lambda<Any>(2), Function2<xr.a_2, ur.a_2, Any> {

    override fun invoke(
        scope: xr.a_2,
        parameters: ur.a_2,
    ): KeyboardViewModel = KeyboardViewModel()
}
