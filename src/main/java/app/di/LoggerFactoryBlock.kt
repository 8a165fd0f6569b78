package app.di

import app.logging.FileLogger
import app.logging.config.FileLoggerConfig

/**
 * Factory creating a FileLogger from a FileLoggerConfig.
 */
object LoggerFactoryBlock : ((FileLoggerConfig) -> FileLogger) {
    /**
     * Every call builds a new FileLogger; nothing is cached or shared here.
     */
    override fun invoke(config: FileLoggerConfig): FileLogger {
        return FileLogger(config)
    }
}
