/*
 * A plugin contract that also processes identify, group, revenue and generic events, each
 * returning its own type, and can flush.
 */
package pipeline

import events.BaseEvent
import events.Group
import events.Identify
import events.Revenue

interface EventPipeline: Plugin {
    fun processIdentify(identify: Identify): Identify
    fun processGroup(group: Group): Group
    fun processRevenue(revenue: Revenue): Revenue
    fun flush()
    fun processEvent(event: BaseEvent): BaseEvent
}
