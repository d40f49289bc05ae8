/*
 * Contract for registering a listener per channel and dispatching events to channels.
 */
package events

interface EventDispatcher {
    fun register(channel: Channel, listener: EventListener)

    fun dispatch(channel: Channel, event: Event)
}
