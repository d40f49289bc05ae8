/*
 * Contract for pipeline plugins: each declares a PluginType and returns a possibly null event from
 * enrich, and attach by default simply calls process.
 */
package pipeline

import config.Amplitude
import events.BaseEvent

interface Plugin {
    fun attach(amplitude: Amplitude) {
        process(amplitude)
    }
    val type: PluginType

    fun enrich(event: BaseEvent): BaseEvent?

    fun process(amplitude: Amplitude)

    enum class PluginType {
        Before,
        Enrichment,
        Destination,
        Utility,
        Observe
    }
}
