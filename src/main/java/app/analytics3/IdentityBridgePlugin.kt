/*
 * Forwards events that carry user properties to the event bridge as identify events and passes
 * every event on untouched. attach must run before enrich, because eventBridge is lateinit and set
 * only there; process does nothing, so it cannot supply the dispatcher.
 */
package app.analytics3

import pipeline.Plugin
import pipeline.PluginType
import app.config.Configuration
import eventbridge.Analytics
import events.Channel
import events.Event
import events.EventDispatcher
import events.BaseEvent

/**
 * Forwards events that carry user properties to the event bridge as identify events
 */
class IdentityBridgePlugin : Plugin {

    lateinit var eventBridge: EventDispatcher
    override val type: PluginType = PluginType.Before

    override fun attach(configuration: Configuration) {
        super.attach(configuration)
        // The dispatcher comes from the bridge instance looked up by the configured instance name.
        eventBridge = Analytics.getInstance(configuration.configuration.instanceName).dispatcher
    }

    override fun enrich(event: BaseEvent): BaseEvent {
        // The new Event copies the event type, properties, user properties and groups, and the
        // original is returned unmodified.
        if (event.userProperties != null) {
            // Push identify event
            eventBridge.dispatch(
                Channel.IDENTIFY,
                Event(
                    eventType = event.eventType,
                    eventProperties = event.eventProperties,
                    userProperties = event.userProperties,
                    groups = event.groups,
                    groupProperties = event.groupProperties,
                )
            )
        }
        return event
    }

    override fun process(configuration: Configuration) {
        //no-op
    }

}
