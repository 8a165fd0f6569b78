package app.logging.config

/** Settings of one log: its tag, whether it writes at all, and its lowest level. */
open class LoggerConfig(
    val tag: String,
    val enabled: Boolean,
    val logLevel: LogLevel
)
