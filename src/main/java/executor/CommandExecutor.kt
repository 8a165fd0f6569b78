package executor

import api.CalendarApi
import app.command.CommandCreateInfo
import app.command.CommandLogger
import app.queue.TaskQueueApi
import app.task.CommandTask
import app.task.MapperTask
import app.task.Task
import app.task.TaskOutcome
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import javax.inject.Provider

/**
 * Runs a task by its command: the command's mapper turns the payload into the handler's input and
 * the handler answers. Every outcome, success or failure, is logged and handed on.
 */
class CommandExecutor(
    val commands: Map<String, Provider<CommandTask<Any>>>,
    val mappers: Map<String, Provider<MapperTask<Any>>>,
    val logger: CommandLogger,
    val calendar: CalendarApi
) : TaskQueueApi {

    private val tasks = PublishRelay.create<Task>()

    override fun add(task: Task) = tasks.accept(task)

    override fun taskQueue(): Observable<Single<TaskOutcome>> = tasks.map { execute(it) }

    /**
     * An unknown command, a payload its mapper rejects and a failing handler all answer FAILED
     * with the error's message.
     */
    fun execute(task: Task): Single<TaskOutcome> = Single.defer {
        val info = CommandCreateInfo(task.cmd.substringAfterLast('.'), task.cmd, task, calendar.timestamp())
        logger.created(info)
        Single.defer {
            val handler = commands[task.cmd]?.get()
                ?: throw IllegalArgumentException("Unknown command ${task.cmd}")
            handler.run(mappers.getValue(task.cmd).get().run(task))
        }
            .onErrorReturn { TaskOutcome(false, it.message) }
            .doOnSuccess {
                it.task = task
                logger.finished(info, it, calendar.timestamp())
            }
    }
}
