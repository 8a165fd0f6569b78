package app.di

import android.content.Context
import app.logging.ConfigBuilder
import app.logging.Loggers

/**
 * Configuration block for backup logging.
 *
 * @property context The Android context.
 */
class BackupConfigBlock(
    private val context: Context
): ((ConfigBuilder) -> Unit) {

    override fun invoke(builder: ConfigBuilder) {
        // Backup logging is off, but the audit block it wires sets its own enabled flag.
        builder.prefix = "[BACKUP]"
        builder.enabled = false
        builder.loggerDefaults = LoggerDefaultsBlock
        builder.auditConfig = AuditLogConfigBlock(context)
    }

}

/**
 * Builds the logs of one part of the app: BackupConfigBlock first (logcat off, the audit file
 * log on), then the part's own block.
 */
fun loggers(context: Context, block: (ConfigBuilder) -> Unit): Loggers =
    ConfigBuilder().apply(BackupConfigBlock(context)).apply(block).build()
