package events

internal class DefaultEventDispatcher : EventDispatcher {
    // Stores the state of all channels
    private val lock = Any()
    private val channelStates = mutableMapOf<Channel, ChannelState>()

    // ensure state exists for the channel and set the listener on it
    override fun register(channel: Channel, listener: EventListener) {
        // The map lock only guards fetching or creating state, never listener calls.
        val channelState =
            synchronized(lock) { channelStates.getOrPut(channel) { ChannelState(channel) } }
        var events: MutableList<Event> = mutableListOf()
        synchronized(channelState.lock) {
            // A second registration on a channel is ignored; the first listener stays.
            if (channelState.listener != null) return
            channelState.listener = listener
            events = arrayListOf()
            // Draining under the channel lock means dispatch stops queueing once this returns.
            channelState.queue.drainTo(events)
        }
        // send any queued events to the listener
        for (event in events) {
            // Events dispatched meanwhile go straight to the listener and may arrive before these.
            listener.onEvent(channelState.channel, event)
        }
    }

    // queue the event while no listener is registered, otherwise forward it
    override fun dispatch(channel: Channel, event: Event) {
        val channelState =
            synchronized(lock) { channelStates.getOrPut(channel) { ChannelState(channel) } }
        val listener = synchronized(channelState.lock) {
            if (channelState.listener == null) {
                channelState.queue.offer(event)
            }
            channelState.listener
        }
        //send events to the LISTENER
        listener?.onEvent(channelState.channel, event)
    }
}
