package app.logging

import logger.Logger

/**
 * The [ConsoleLogger] prints messages to the console.
 */
class ConsoleLogger private constructor() : Logger {
    private var minLevel: Logger.Level = Logger.Level.INFO

    override fun error(message: String) {
        log(Logger.Level.ERROR, message)
    }

    override fun debug(message: String) {
        log(Logger.Level.DEBUG, message)
    }

    override fun info(message: String?) {
        log(Logger.Level.INFO, message)
    }

    override fun warn(message: String) {
        log(Logger.Level.WARN, message)
    }

    /**
     * Prints a message with the specified level if the level is equal to or
     * greater to the minimum logging level
     */
    private fun log(level: Logger.Level, message: String?) {
        // With the default INFO, debug messages are dropped. Only the message is printed, without
        // its level, and a null message prints "null".
        if (minLevel <= level) {
            println(message)
        }
    }

    companion object {
        // shared instance of this logger
        val instance: ConsoleLogger = ConsoleLogger()
    }

}
