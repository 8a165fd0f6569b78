package app.di

import app.logging.FileLogger
import app.logging.LoggerConfig

/**
 * Factory creating a FileLogger from a LoggerConfig.
 */
object LoggerFactoryBlock : ((LoggerConfig) -> FileLogger) {
    /**
     * Every call builds a new FileLogger; nothing is cached or shared here.
     */
    override fun invoke(config: LoggerConfig): FileLogger {
        return FileLogger(config)
    }
}
