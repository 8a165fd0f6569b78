package app.task

/** Turns a task's payload into what its command's handler takes. */
interface MapperTask<T> {
    fun run(task: Task): T
}
