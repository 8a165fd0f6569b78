package app.logging.support

import app.logging.config.FileLoggerConfig

/** Where a file log's files go (config.directory) and the formatter of their date part. */
class LogFileNameFactory(val config: FileLoggerConfig, val dateFormatter: LogEntryBuilder)
