// Stand-in for the Amplitude Android SDK (com.amplitude:analytics-android), which no registry
// serves here: the session tracker that AnalyticsTracker2 forwards events and the user to. It
// keeps them in memory and sends nothing.
package com.amplitude.android

class Amplitude {
    var sessionId: Long = System.currentTimeMillis()
    var userId: String? = null
        private set
    val events = mutableListOf<Pair<String?, Map<String, Any?>?>>()
    val userProperties = HashMap<String, Any?>()

    fun track(eventType: String?, eventProperties: Map<String, Any?>? = null) {
        events += eventType to eventProperties
    }

    fun identify(properties: Map<String, Any?>) {
        userProperties.putAll(properties)
    }

    fun setUserId(userId: String?) {
        this.userId = userId
    }

    fun reset() {
        userId = null
        userProperties.clear()
        sessionId = System.currentTimeMillis()
    }
}
