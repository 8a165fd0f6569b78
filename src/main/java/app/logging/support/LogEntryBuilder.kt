package app.logging.support

import app.logging.config.FileLoggerConfig
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Date formatters of a file log, for entry times and for file names, with the time zone they were
 * built in.
 */
class LogEntryBuilder(val config: FileLoggerConfig) {

    var timeZone: TimeZone = currentTimeZone()

    var logEntryDateFormatter = SimpleDateFormat(config.dateFormatPattern, Locale.getDefault())

    var fileNameFormatter = SimpleDateFormat(config.fileNameDateFormat, Locale.getDefault())

    fun currentTimeZone(): TimeZone = TimeZone.getDefault()
}
