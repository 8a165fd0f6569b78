/*
 * Writes log messages straight to Android logcat under the configured tag, with each level method
 * first checking that logging is enabled and the level is allowed.
 */
package app.logging

import android.util.Log
import app.logging.config.LogLevel
import app.logging.config.LoggerConfig
import com.google.gson.Gson

class LogcatPrinter(val config: LoggerConfig) : LogWriter {
    val gson = Gson()

    override fun debug(message: Any) {
        if (config.enabled && config.logLevel <= LogLevel.DEBUG) {
            // The !! throws if formatMessage returns null, which happens when Gson cannot
            // serialize the message.
            Log.d(config.tag, formatMessage(message)!!)
        }
    }

    override fun info(message: Any) {
        if (config.enabled && config.logLevel <= LogLevel.INFO) Log.i(config.tag, formatMessage(message)!!)
    }

    override fun warning(message: Any?, throwable: Throwable?) {
        if (config.enabled && config.logLevel <= LogLevel.WARNING) {
            // Unlike debug, info and verbose, a null message or throwable is passed on to Log.w as
            // it is.
            Log.w(config.tag, formatMessage(message), throwable)
        }
    }

    override fun error(message: Any?, throwable: Throwable?) {
        if (config.enabled && config.logLevel <= LogLevel.ERROR) {
            Log.e(config.tag, formatMessage(message), throwable)
        }
    }

    override fun verbose(message: Any) {
        if (config.enabled && config.logLevel <= LogLevel.VERBOSE) {
            Log.v(config.tag, formatMessage(message)!!)
        }
    }

    /**
     * Strings pass through unchanged, other objects become Gson JSON, and a failure gives null.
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
