package app.di

import android.content.Context
import app.logging.ConfigBuilder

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
