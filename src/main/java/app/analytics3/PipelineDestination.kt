/*
 * Sends every kind of event through one dispatch path into an AnalyticsTracker queue, and drops
 * with a warning any event whose isValid check fails. setup must run before any event arrives,
 * because pipeline is lateinit: setup builds the tracker, starts its write loop on the storage
 * dispatcher and its upload loop on the network dispatcher, and adds an IdentityBridgePlugin to
 * the timeline.
 */
package app.analytics3

import pipeline.AnalyticsTracker
import app.analytics.DestinationPlugin
import pipeline.QueueMessageType
import pipeline.WriteQueueMessage
import app.config.Configuration
import events.BaseEvent
import events.ExecuteEvent
import events.GroupEvent
import events.IdentifyEvent
import kotlinx.coroutines.launch

class PipelineDestination : DestinationPlugin() {
  lateinit var pipeline: AnalyticsTracker

  override fun execute(event: ExecuteEvent): ExecuteEvent {
    dispatch(event)
    return event
  }

  override fun identify(event: IdentifyEvent): IdentifyEvent {
    dispatch(event)
    return event
  }

  override fun group(event: GroupEvent): GroupEvent {
    dispatch(event)
    return event
  }

  override fun track(event: BaseEvent): BaseEvent {
    dispatch(event)
    return event
  }


  fun dispatch(event: BaseEvent) {
    if (event.isValid()) {
      pipeline.enqueueEvent(event)
    } else {
      amplitude.logger.warn("Event is invalid for missing information like userId and deviceId. Dropping event: ${event.eventType}")
    }
  }

  override fun setup(config: Configuration) {
    super.setup(config)
    pipeline = AnalyticsTracker(config).apply {
      // running is set before either loop is launched.
      running = true
      amplitude.scope.launch(amplitude.storageDispatcher) { write() }
      amplitude.scope.launch(amplitude.networkDispatcher) { upload() }
    }

    val identityBridge = IdentityBridgePlugin()
    identityBridge.process(amplitude)
    timeline.add(identityBridge)
  }

  override fun flush() {
    // Flush only posts a FLUSH message with no event to the write channel; trySend does not
    // suspend, and its result is ignored.
    pipeline.writeChannel.trySend(WriteQueueMessage(QueueMessageType.FLUSH, null))
  }
}
