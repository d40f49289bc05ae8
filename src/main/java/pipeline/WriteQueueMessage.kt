/*
 * A channel item that pairs a message type with an event, which is nullable so a message can carry
 * no event.
 */
package pipeline

import events.BaseEvent

internal data class WriteQueueMessage(
    val type: QueueMessageType,
    val event: BaseEvent?
)
