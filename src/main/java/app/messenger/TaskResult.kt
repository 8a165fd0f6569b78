package app.messenger

/** The answer to one MDM command, as it is sent back. */
data class TaskResult(val taskId: Int, val taskName: String, val payload: String?, val status: TaskStatus)
