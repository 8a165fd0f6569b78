package app.task

import io.reactivex.rxjava3.core.Single

/** Runs one command on its mapped payload. */
interface CommandTask<T> {
    fun run(payload: T): Single<TaskOutcome>
}
