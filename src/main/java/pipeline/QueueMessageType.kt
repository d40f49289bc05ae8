/*
 * The two kinds of WriteQueueMessage; AnalyticsTracker.enqueueEvent sends only EVENT.
 */
package pipeline

internal enum class QueueMessageType {
    EVENT,
    FLUSH
}
