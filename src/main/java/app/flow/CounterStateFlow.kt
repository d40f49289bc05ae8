@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.SharedFlowImpl
import kotlinx.coroutines.flow.StateFlow

/**
 * A [StateFlow] of a count that allows adding a delta to the current value.
 * @param value The initial value of the flow.
 */
class CounterStateFlow(value: Int) : SharedFlowImpl<Int>(1, Int.MAX_VALUE, BufferOverflow.DROP_OLDEST), StateFlow<Int> {
  /**
   * Replay of one with DROP_OLDEST keeps only the latest value, so this emit becomes the current
   * value.
   */
  init {
    tryEmit(value)
  }

  /**
   * Adds the given [delta] to the current value.
   * This operation is thread-safe.
   */
  fun addToValue(delta: Int): Boolean = synchronized(this) {
    // Reading and emitting under one lock keeps concurrent deltas from being lost. For example, 5
    // plus 3 emits 8.
    tryEmit(lastReplayedLocked + delta)
  }

  override val value: Int
    get() = synchronized(this) { lastReplayedLocked }
}
