/*
 * Keeps one Analytics per instance name, each with its own event dispatcher.
 */
package events

class Analytics {

    val dispatcher : EventDispatcher

    constructor() {
        dispatcher = DefaultEventDispatcher()
    }

    companion object {
        private val lock = Any()
        private val NO_INSTANCE : Analytics? = null
        private val instances = mutableMapOf<String, Analytics>()
        /**
         * Holding lock makes lookup and creation atomic, so concurrent callers with the same name
         * share one object.
         */
        fun getInstance(instanceName : String) = synchronized(lock) {
            instances.getOrPut(instanceName) { Analytics() }
        }
    }

}
