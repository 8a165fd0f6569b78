/*
 * Sends a text message to the LogWriter call that matches the level.
 */
package app.logging.printing

import app.logging.LogWriter
import app.logging.config.LogLevel

/** Writes message to printer at the given level. */
fun logAtLevel(printer: LogWriter, level: LogLevel, message: String) {
    when (level) {
        LogLevel.VERBOSE -> printer.verbose(message)
        LogLevel.DEBUG -> printer.debug(message)
        LogLevel.INFO -> printer.info(message)
        // Warning and error also take a throwable; null is passed, so only the text is logged.
        LogLevel.WARNING -> printer.warning(message, null)
        LogLevel.ERROR -> printer.error(message, null)
    }
}
