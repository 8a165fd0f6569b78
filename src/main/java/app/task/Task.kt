package app.task

/** One command from the MDM: the request id, the command name and its payload. */
data class Task(val id: Int, val cmd: String, val payload: String?)
