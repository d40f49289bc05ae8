package app.dispatch

import androidx.lifecycle.Observer

/** An observer that takes a value and does nothing with it (the picker's limit-reached signal). */
class NoOpCallbacks private constructor() : Observer<Any?> {
    override fun onChanged(value: Any?) {}

    companion object {
        @JvmField
        val instance = NoOpCallbacks()
    }
}
