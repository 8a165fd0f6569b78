/*
 * Task handler that ignores its task and returns a new plain Object on each run.
 */
package app.zones

import app.task.Task
import task.TaskHandler
class NoOpTask : TaskHandler<Any> {
    override fun run(task: Task): Any {
        return Any()
    }
}
