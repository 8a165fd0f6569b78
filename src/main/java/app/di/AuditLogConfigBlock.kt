/*
 * Configures an enabled, VERBOSE file log in a "logs" folder under the app's files directory, with
 * audit_-prefixed names, jsonl output and 30-day retention.
 */
package app.di

import android.content.Context
import app.logging.FileLogConfigBuilder
import app.logging.JsonSerializer
import app.logging.LogLevel
import java.io.File

/**
 * Configuration block for the audit logger.
 */
class AuditLogConfigBlock(private val context: Context) : ((FileLogConfigBuilder) -> Unit) {
    override fun invoke(builder: FileLogConfigBuilder) {
        builder.enabled = true
        builder.level = LogLevel.VERBOSE
        builder.directory = File(context.filesDir, "logs")
        builder.filePrefix = "audit_"
        builder.dateFormat = "yyyy-MM-dd"
        builder.retentionDays = 30
        builder.timeFormat = "HH:mm:ss"
        builder.fileExtension = "jsonl"
        builder.serializer = JsonSerializer()
        // LoggerFactoryBlock turns the built LoggerConfig into a FileLogger.
        builder.factory = LoggerFactoryBlock
    }
}
