package app.logging

import app.logging.config.FileLoggerConfig
import app.logging.config.LogLevel
import app.logging.config.LoggerConfig
import java.io.File

/** The formatter loggers use unless a block sets another. */
val DefaultFormatter = LogFormatter()

/** Format of the file log: one JSON record per line. */
class JsonSerializer

/** Defaults for the loggers a ConfigBuilder builds. */
class LoggerOptions {
    var enabled: Boolean = false
    var level: LogLevel = LogLevel.VERBOSE
    var formatter: LogFormatter = DefaultFormatter
}

/** The logs of one part of the app: logcat, the audit file, and the box formatter. */
class Loggers(
    val logger: LogWriter,
    val secondaryLogger: LogWriter,
    val formatter: LogFormatter
)

/** Settings of a file log; build makes the log through factory. */
class FileLogConfigBuilder {
    var enabled: Boolean = false
    var level: LogLevel = LogLevel.VERBOSE
    lateinit var directory: File
    var filePrefix: String = ""
    var dateFormat: String = "yyyy-MM-dd"
    var retentionDays: Int = 30
    var timeFormat: String = "HH:mm:ss"
    var fileExtension: String? = null
    var serializer: JsonSerializer = JsonSerializer()
    var factory: (FileLoggerConfig) -> FileLogger = { FileLogger(it) }

    fun build(tag: String): FileLogger = factory(
        FileLoggerConfig(tag, enabled, level, directory, filePrefix, fileExtension, dateFormat, timeFormat, retentionDays)
    )
}

/**
 * Settings of a part's logs: prefix is the tag, enabled switches the logcat log (loggerDefaults
 * decide while it is unset), auditConfig sets up the audit file log.
 */
class ConfigBuilder {
    var prefix: String = ""
    var enabled: Boolean? = null
    var loggerDefaults: (LoggerOptions) -> Unit = {}
    var auditConfig: ((FileLogConfigBuilder) -> Unit)? = null

    fun build(): Loggers {
        val options = LoggerOptions().apply(loggerDefaults)
        val logger = LogcatPrinter(LoggerConfig(prefix, enabled ?: options.enabled, options.level))
        // Without an audit block the second log is a logcat log that is switched off.
        val secondaryLogger = auditConfig?.let { FileLogConfigBuilder().apply(it).build(prefix) }
            ?: LogcatPrinter(LoggerConfig(prefix, false, options.level))
        return Loggers(logger, secondaryLogger, options.formatter)
    }
}
