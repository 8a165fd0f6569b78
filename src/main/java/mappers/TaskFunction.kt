package mappers

import app.task.TaskOutcome
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/** Hands on the queued run of a task, so concatMapSingle runs the tasks one at a time. */
class TaskFunction private constructor() : Function<Single<TaskOutcome>, SingleSource<TaskOutcome>> {

    override fun apply(run: Single<TaskOutcome>): SingleSource<TaskOutcome> = run

    companion object {
        @JvmField
        val INSTANCE = TaskFunction()
    }
}
