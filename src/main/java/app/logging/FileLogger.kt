/*
 * Writes log entries asynchronously. Each level method checks that logging is enabled and that the
 * level is allowed, then builds a LogEntry on the caller's thread and pushes it into a relay. The
 * init block drains that relay on the IO scheduler and hands entries one at a time to a
 * DispatchingCallback. createEntry depends on entryBuilder's formatter and time zone, which it
 * refreshes on every call.
 */
package app.logging

import app.geofence.data.DispatchingCallback
import app.logging.config.FileLoggerConfig
import app.logging.config.LogLevel
import app.logging.entry.LogEntry
import app.logging.entry.LogEntryTypeAdapter
import app.logging.support.JsonFlattener
import app.logging.support.LogEntryBuilder
import app.logging.support.LogFileNameFactory
import app.logging.support.LogFileStore
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import com.jakewharton.rxrelay3.PublishRelay

class FileLogger(val config: FileLoggerConfig) : LogWriter {

    val entryBuilder = LogEntryBuilder(config)
    val fileNameFactory = LogFileNameFactory(config, LogEntryBuilder(config))
    val fileStore = LogFileStore(config, fileNameFactory)
    val flattener = JsonFlattener()
    /**
     * Hot relay with no buffer, so it only delivers to the subscriber attached in init.
     */
    val queue = PublishRelay.create<LogEntry>()
    /**
     * formatMessage uses this, so LogEntry objects passed as messages serialize through
     * LogEntryTypeAdapter.
     */
    val gson = GsonBuilder()
        .apply {
            registerTypeAdapter(LogEntry::class.java, LogEntryTypeAdapter())
        }
        .create()

    init {
        queue
            .observeOn(Schedulers.io())
            .concatMapCompletable { DispatchingCallback(this, 3).apply(it) as Completable }
            .subscribe(Functions.EMPTY_ACTION, Functions.emptyConsumer())
    }

    override fun debug(message: Any) {
        // An entry passes only when the configured level is at or below DEBUG in LogLevel's
        // ordering.
        if (config.enabled && config.logLevel <= LogLevel.DEBUG) {
            queue.accept(createEntry(LogLevel.DEBUG, formatMessage(message), null))
        }
    }

    override fun info(message: Any) {
        if (config.enabled && config.logLevel <= LogLevel.INFO) {
            queue.accept(createEntry(LogLevel.INFO, formatMessage(message), null))
        }
    }

    override fun warning(message: Any?, throwable: Throwable?) {
        if (config.enabled && config.logLevel <= LogLevel.WARNING) {
            queue.accept(createEntry(LogLevel.WARNING, formatMessage(message), throwable))
        }
    }

    override fun error(message: Any?, throwable: Throwable?) {
        if (config.enabled && config.logLevel <= LogLevel.ERROR) {
            queue.accept(createEntry(LogLevel.ERROR, formatMessage(message), throwable))
        }
    }

    override fun verbose(message: Any) {
        if (config.enabled && config.logLevel <= LogLevel.VERBOSE) {
            queue.accept(createEntry(LogLevel.VERBOSE, formatMessage(message), null))
        }
    }

    fun createEntry(
        level: LogLevel,
        message: String?,
        throwable: Throwable?,
    ): LogEntry {
        // rebuild the formatter when the default time zone has changed
        if (entryBuilder.timeZone.displayName != TimeZone.getDefault().displayName) {
            entryBuilder.logEntryDateFormatter =
                SimpleDateFormat(entryBuilder.config.dateFormatPattern, Locale.getDefault())
        }
        // This is stored after the check so the next call compares against the zone seen now.
        entryBuilder.timeZone = entryBuilder.currentTimeZone()
        val timestamp = entryBuilder.logEntryDateFormatter.format(Date(System.currentTimeMillis()))
        // Single-letter level marker, for example WARNING gives "W".
        val flag = level.name.first().toString()
        val type = config.tag
        // attempt to parse the log entry into an object if we can
        // if this fails, wrap it in an object with the raw text
        val jo = runCatching { JsonParser.parseString(message) }
            .mapCatching { json -> json.apply { throwable?.let { asJsonObject.addProperty("throwable", it.stackTraceToString()) } } }
            .getOrElse {
                JsonObject().apply {
                    // put the raw log entry and stack trace
                    message?.let { addProperty("raw", it) }
                    throwable?.stackTraceToString()?.let { addProperty("throwable", it) }
                }
            }
        return LogEntry(
            ts = timestamp,
            fg = android.os.Process.myPid(),
            lvl = flag,
            tag = type,
            message = jo,
        )
    }

    /**
     * Strings pass through unchanged and other objects become Gson JSON; null input or a
     * serialization failure yields null.
     */
    fun formatMessage(message: Any?): String? =
        message
            ?.let {
                when (it) {
                    is String -> it
                    else -> runCatching { gson.toJson(it) }.getOrNull()
                }
            }
}
