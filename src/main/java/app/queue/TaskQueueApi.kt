package app.queue

import app.task.Task
import app.task.TaskOutcome
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/** The command queue: tasks go in with add; taskQueue gives each one as the run that answers it. */
interface TaskQueueApi {
    fun add(task: Task)
    fun taskQueue(): Observable<Single<TaskOutcome>>
}
