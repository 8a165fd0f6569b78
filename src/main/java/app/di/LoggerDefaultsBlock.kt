/*
 * Sets LoggerOptions defaults: disabled, VERBOSE level and DefaultFormatter, applied through
 * BackupConfigBlock's loggerDefaults.
 */
package app.di

import app.logging.DefaultFormatter
import app.logging.LogLevel
import app.logging.LoggerOptions

/**
 * Default configuration for loggers.
 */
object LoggerDefaultsBlock : ((LoggerOptions) -> Unit) {
    override fun invoke(options: LoggerOptions) {
        options.enabled = false
        options.level = LogLevel.VERBOSE
        options.formatter = DefaultFormatter
    }
}
