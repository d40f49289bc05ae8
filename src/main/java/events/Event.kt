/*
 * Carries an event type and optional property maps; only groupProperties is reassignable.
 */
package events

data class Event(
    val eventType: String,
    val eventProperties: Map<String, Any?>?,
    val userProperties: Map<String, Any?>?,
    val groups: Map<String, Any?>?,
    var groupProperties: Map<String, Any?>?,
)
