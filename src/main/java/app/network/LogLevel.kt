/*
 * Four logging levels, declared in order from NONE to BODY.
 */
package app.network

enum class LogLevel {
    NONE,
    BASIC,
    HEADERS,
    BODY
}
