/*
 * Callback that receives each delivered event together with its channel.
 */
package events

interface EventListener {
    fun onEvent(channel: Channel, event: Event)
}
