/*
 * Logs each command's start and finish as info lines through one LogWriter.
 */
package app.command

import app.logging.LogWriter
import app.task.TaskOutcome

class CommandLogWriter(val writer: LogWriter) : CommandLogger {

    override fun created(info: CommandCreateInfo) {
        writer.info(info.toString())
    }

    override fun finished(info: CommandCreateInfo, outcome: TaskOutcome, endTime: Long) {
        val status = if (outcome.success) "SUCCESS" else "FAILED"
        // Elapsed time is endTime minus startTime, e.g. 1500 minus 1200 gives 300 ms.
        writer.info("${info.fullName} (${info.task.id}): $status after ${endTime - info.startTime} ms, payload=${outcome.payload}")
    }
}
