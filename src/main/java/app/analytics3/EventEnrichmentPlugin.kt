/*
 * Fills gaps in an event in place and returns the same object, keeping any value already set: it
 * supplies the current time, a random UUID insert id, a fixed library name, and user, device,
 * session and platform values from the configuration. process must run before enrich, because the
 * lateinit amplitude is set only there.
 */
package app.analytics3

import pipeline.Plugin
import pipeline.PluginType
import app.config.Configuration
import events.BaseEvent
import java.util.UUID

/**
 * Business logic for adding missing fields to the event
 */
class EventEnrichmentPlugin : Plugin {

    override val type: PluginType = PluginType.Before
    lateinit var amplitude: Configuration

    override fun enrich(event: BaseEvent): BaseEvent {
        if (event.timestamp == null) {
            event.timestamp = System.currentTimeMillis()
        }
        if (event.insertId == null) {
            event.insertId = UUID.randomUUID().toString()
        }
        if (event.libraryName == null) {
            event.libraryName = "amplitude-kotlin/0.0.1"
        }
        if (event.userId == null) {
            event.userId = amplitude.identity.userId
        }
        if (event.deviceId == null) {
            event.deviceId = amplitude.identity.deviceId
        }
        if (event.sessionId == null) {
            // Session id and platform stay null when the configuration has none, since let runs
            // only on a non-null value.
            amplitude.configuration.sessionId?.let { event.sessionId = it }
        }
        if (event.platform == null) {
            amplitude.configuration.platform?.let { event.platform = it }
        }
        return event
    }

    override fun process(configuration: Configuration) {
        amplitude = configuration
    }
}
