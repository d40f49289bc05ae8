package tracking

import com.posthog.PostHog

/**
 * The product analytics of sellers (PostHog): who the seller is and what they did, by user id.
 * Until the analytics client is set up, calls are dropped.
 */
object EventTracker {
    fun identify(userId: String, traits: Map<String, Any>) {
        PostHog.identify(userId, traits)
    }

    fun logEvent(eventName: String, userId: String, properties: Map<String, Any>) {
        PostHog.capture(eventName, userId, properties)
    }
}
