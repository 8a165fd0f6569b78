package app.messenger

import app.logging.Loggers
import app.logging.MessengerConfig

/**
 * The logs and formatter a messenger logger writes with: logger (logcat, tagged
 * "<name>[MESSENGER]"), secondaryLogger (the audit file log) and formatter (the box output).
 */
open class BaseMessenger(config: MessengerConfig, loggers: Loggers) {
    val logFirst = config.logFirst
    val logger = loggers.logger
    val secondaryLogger = loggers.secondaryLogger
    val formatter = loggers.formatter
}
