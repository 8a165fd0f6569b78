/*
 * Immutable record pairing a command's name and full name with a Task and a start time.
 */
package app.command

import app.task.Task

data class CommandCreateInfo(val name: String, val fullName: String, val task: Task, val startTime: Long) {
    override fun toString(): String =
        "CmdCreateInfo(name=$name, fullName=$fullName, task=$task, startTime=$startTime)"
}
