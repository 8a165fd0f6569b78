package app.command

import app.task.TaskOutcome

/** The command log: one entry when a command starts, one when it is answered. */
interface CommandLogger {
    fun created(info: CommandCreateInfo)
    fun finished(info: CommandCreateInfo, outcome: TaskOutcome, endTime: Long)
}
