/*
 * Holds one channel's listener and a queue of at most 512 pending events.
 */
package events

import java.util.concurrent.ArrayBlockingQueue

internal class ChannelState(val channel: Channel) {
    val lock = Any()

    val queue = ArrayBlockingQueue<Event>(512)

    var listener: EventListener? = null
}
