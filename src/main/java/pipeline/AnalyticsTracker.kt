/*
 * Holds the state of an event upload pipeline built from an Amplitude config: counters, pause and
 * close flags, event storage and two unbounded channels. enqueueEvent bumps the event's attempt
 * count and queues it as an EVENT message.
 */
package pipeline

import config.Amplitude
import events.BaseEvent
import kotlinx.coroutines.channels.Channel
import storage.EventStorage
import java.util.concurrent.atomic.AtomicInteger

class AnalyticsTracker(
    val config: Amplitude,
) {
    private val uploadCount = AtomicInteger(0)
    private val storage = EventStorage(config.configuration)
    private var sessionCount = AtomicInteger(1)
    private var paused = false
    private var closed = false
    private val eventQueue: Channel<WriteQueueMessage> = Channel(Channel.UNLIMITED)
    private val stringQueue: Channel<String> = Channel(Channel.UNLIMITED)

    init {
        // The runtime keeps a reference to the hook, which holds this tracker, so the tracker
        // stays reachable until the JVM exits.
        Runtime.getRuntime().addShutdownHook(QualifierFactory(this))
    }

    fun enqueueEvent(event: BaseEvent) {
        event.attempts++
        eventQueue.trySend(WriteQueueMessage(QueueMessageType.EVENT, event))
    }
}
