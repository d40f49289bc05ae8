/*
 * Wraps action as a debounced function: each call cancels the coroutine the previous call launched
 * and starts one that waits delay milliseconds before running action.
 */
package com.seldeno.android.utils

import kotlin.jvm.internal.Ref.ObjectRef

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DebounceAction<T>(
    private val job: ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val delay: Long,
    private val action: (T) -> Unit,
) : (T) -> Unit {
    private val debouncedLoad: suspend (param: T) -> Unit = { param: T ->
        delay(delay)
        action(param)
    }

    override fun invoke(p1: T) {
        // With delay 300, calls at 0 and 200 ms run action once, at 500 ms, with the second
        // argument.
        job.element?.cancel()
        job.element =
            scope.launch {
                debouncedLoad(p1)
            }
    }
}
