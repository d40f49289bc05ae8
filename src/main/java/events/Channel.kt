/*
 * Names the separate streams a dispatcher keys its event state by.
 */
package events

enum class Channel {
    EVENT,
    IDENTIFY
}
