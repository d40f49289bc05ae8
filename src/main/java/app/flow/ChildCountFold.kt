/*
 * Folds over a coroutine context to check that an emission comes from the collecting coroutine.
 * invoke compares each element with the entry under the same key in owner.collectContext and adds
 * one to the count for each match. For the Job it climbs through scope coroutines and throws
 * IllegalStateException if it reaches a different job; any other mismatching element yields
 * Int.MIN_VALUE.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.internal.ScopeCoroutine

@OptIn(InternalCoroutinesApi::class)
class ChildCountFold(val owner: ChatFragment<*>) : Lambda<Int>(2), Function2<Int, CoroutineContext.Element, Int> {
    override fun invoke(
        count: Int,
        element: CoroutineContext.Element,
    ): Int {
        val key = element.key
        val collectorJob = owner.collectContext[key]
        if (key === Job) {
            val collectJob = collectorJob as Job?
            var elementJob: Job? = element as Job
            // Skip scope coroutines until the collecting job or the first other job is reached
            while (elementJob != null && elementJob !== collectJob && elementJob is ScopeCoroutine<*>) {
                elementJob = elementJob.parentHandle?.parent
            }
            check(elementJob === collectJob) {
                "Flow invariant is violated:\n" +
                        "\t\tEmission from another coroutine is detected.\n" +
                        "\t\tChild of $elementJob, expected child of $collectJob.\n" +
                        "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                        "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
            }

            // When the collector has no job, the climb must have ended at null, and the Job adds
            // nothing to the count.
            return if (collectJob == null) count else count + 1
        }
        return if (element !== collectorJob) Int.MIN_VALUE else count + 1
    }
}
