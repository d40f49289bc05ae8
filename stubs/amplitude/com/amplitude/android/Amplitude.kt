// Stand-in for the Amplitude Android SDK (com.amplitude:analytics-android), which no registry
// serves: the members AnalyticsTracker2 calls. Events, the user id and the user properties are
// kept in memory for the session; nothing is sent.
package com.amplitude.android

class Amplitude {
    val sessionId: Long = System.currentTimeMillis()
    var userId: String? = null
        private set
    val userProperties = HashMap<String, Any?>()
    val events = ArrayList<Pair<String, Map<String, Any?>>>()

    fun track(eventType: String?, eventProperties: Map<String, Any?>? = null) {
        if (eventType != null) events.add(eventType to HashMap(eventProperties ?: emptyMap()))
    }

    fun identify(userProperties: Map<String, Any?>) {
        this.userProperties.putAll(userProperties)
    }

    fun setUserId(userId: String?) {
        this.userId = userId
    }

    /** Forgets the user (logout): the events after it are anonymous. */
    fun reset() {
        userId = null
        userProperties.clear()
    }
}
