package app.flow

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that sends every emitted value to a channel.
 */
class CollectorAdapter<T>(
    val collector: SendChannel<T>
) : FlowCollector<T> {

    /**
     * Suspends while the channel is full, and throws if the channel is closed.
     */
    override suspend fun emit(value: T) {
        collector.send(value)
    }
}
