package app.logging.support

import app.logging.config.FileLoggerConfig

/** The files of a file log: their directory and how many days they are kept (config.retentionDays). */
class LogFileStore(val config: FileLoggerConfig, val fileNameFactory: LogFileNameFactory)
