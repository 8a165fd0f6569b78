package app.zones

import app.task.Task
import app.task.MapperTask

/**
 * Returns a new empty object each run; callers get no data back.
 */
class NoOpTask : MapperTask<Any> {
    override fun run(task: Task): Any {
        return Any()
    }
}
