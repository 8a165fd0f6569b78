package app.logging.config

import java.io.File

/**
 * Settings of a file log. Files are named prefix + date (fileNameDateFormat) + "." + extension in
 * directory; entries carry a time in dateFormatPattern; files older than retentionDays are deleted.
 */
class FileLoggerConfig(
    tag: String,
    enabled: Boolean,
    logLevel: LogLevel,
    val directory: File,
    val fileNamePrefix: String,
    val extension: String?,
    val fileNameDateFormat: String,
    val dateFormatPattern: String,
    val retentionDays: Int
) : LoggerConfig(tag, enabled, logLevel)
