/*
 * Base class for Observe-type plugins. Its final enrich always returns null, leaving subclasses
 * the id-change hooks and process.
 */
package pipeline

import events.BaseEvent

abstract class BasePlugin: Plugin {
    override val type: Plugin.PluginType = Plugin.PluginType.Observe

    final override fun enrich(event: BaseEvent): BaseEvent? {
        return null
    }

    abstract fun onUserIdChanged(userId: String)
    abstract fun onDeviceIdChanged(deviceId: String)
}
