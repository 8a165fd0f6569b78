/*
 * Kind 0 returns the owner's nearest entered geofence. Any other kind returns the FileLogger's
 * file named for the current formatted time, creating that file when it is missing. After a new
 * file is created, old files are removed from the store directory.
 */
package geofence.event

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Callable
import app.logging.FileLogger

class LogFileCreator(private val target: Any, private val kind: Int) : Callable<Any?> {

    @Throws(IOException::class)
    override fun call(): Any? {
        return when (kind) {
            0 -> (target as GeofenceEventHandler).nearestGeofence()
            else -> (target as FileLogger).let { txtLogger ->
                val fileNameFactory = txtLogger.fileNameFactory
                val fileNamePrefix = txtLogger.config.fileNamePrefix
                val extension = txtLogger.config.extension
                // A null or blank extension adds no suffix, while "log" becomes ".log".
                val extensionWithDot = extension?.takeIf { it.isNotBlank() }?.let { ".$extension" }
                val directory = fileNameFactory.config.directory
                val dateFormatter = fileNameFactory.dateFormatter
                // Rebuild the formatter when the default time zone has changed
                if (dateFormatter.timeZone.displayName != TimeZone.getDefault().displayName) {
                    dateFormatter.fileNameFormatter = SimpleDateFormat(dateFormatter.config.fileNameDateFormat, Locale.getDefault())
                }
                // The zone is reassigned from currentTimeZone() on every call, before the date is
                // formatted.
                dateFormatter.timeZone = dateFormatter.currentTimeZone()
                val creationDate = dateFormatter.fileNameFormatter.format(Date(System.currentTimeMillis()))
                // The name is the prefix, then the formatted date, then the dotted extension, with
                // no separators added between them.
                val fileName = "$fileNamePrefix$creationDate${extensionWithDot.orEmpty()}"
                val file = File(directory, fileName)

                // Cleanup runs only when a new file is created, so repeated calls that produce an
                // existing name do not rescan the directory.
                if (!file.exists()) {
                    file.parentFile?.mkdirs()
                    file.createNewFile()

                    val fileStore = txtLogger.fileStore
                    val listFiles = fileStore.fileNameFactory.config.directory.listFiles()
                    val expiredFiles = listFiles.orEmpty().toList().filter {
                        // A file expires when it was last modified before now minus retentionDays
                        // days. With retentionDays 7, the cutoff is 604,800,000 ms ago.
                        it.lastModified() < System.currentTimeMillis() - fileStore.config.retentionDays.toLong() * 24 * 60 * 60 * 1000
                    }
                    expiredFiles.forEach {
                        it.delete()
                    }
                }
                // The file is returned whether it was just created or already existed.
                file
            }

        }
    }
}
