/*
 * Wraps a continuation so that it reports a substituted coroutine context while resumption goes to
 * the delegate; as a stack frame it links to the delegate's frame and adds no element of its own.
 */
package app.flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

class ContextContinuation<T>(
    val delegate: Continuation<T>,
    val coroutineContext: CoroutineContext
) : Continuation<T> by delegate, CoroutineStackFrame {
    override val callerFrame: CoroutineStackFrame? get() = delegate as? CoroutineStackFrame
    override val context: CoroutineContext get() = coroutineContext
    override fun getStackTraceElement(): StackTraceElement? = null
}
