/*
 * Builds a CommandExecutor from the command-task map, the mapper-task map, the command logger and
 * the calendar API. get() is called on each of the four providers on every call. The holder is
 * only null-checked, and that check runs after all four providers have been resolved.
 */
package app.di

import api.CalendarApi
import app.command.CommandLogger
import app.task.CommandTask
import app.task.MapperTask
import executor.CommandExecutor
import java.util.Objects
import javax.inject.Provider
class CommandMapFactory(private val holder: ContextHolder,
                        private val cmdMapProvider : Provider<Map<String,Provider<CommandTask<Any>>>>,
                        private val mapperMapProvider : Provider<Map<String,Provider<MapperTask<Any>>>>,
                        private val cmdLoggerProvider : Provider<CommandLogger>,
                        private val calendarApiProvider : Provider<CalendarApi>
)    : Provider<Any> {
    override fun get(): CommandExecutor {
        val cmdMap = cmdMapProvider.get()
        val mapperMap = mapperMapProvider.get()
        val cmdLogger = cmdLoggerProvider.get()
        val calendarApi = calendarApiProvider.get()
        Objects.requireNonNull(holder)
        return CommandExecutor (cmdMap,
            mapperMap,
            cmdLogger,
            calendarApi)
    }
}
