package app.task

/** What a command handler answers; the executor sets the task it answers. */
data class TaskOutcome(val success: Boolean, val payload: String?) {
    var task: Task? = null
}
