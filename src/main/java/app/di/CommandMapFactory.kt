package app.di

import api.CalendarApi
import app.command.CommandLogger
import app.task.CommandTask
import app.task.MapperTask
import executor.CommandExecutor
import java.util.Objects
import q4.a_2
class CommandMapFactory(private val holder: ContextHolder,
                        private val cmdMapProvider : a_2<Map<String,a_2<CommandTask<Any>>>>,
                        private val mapperMapProvider : a_2<Map<String,a_2<MapperTask<Any>>>>,
                        private val cmdLoggerProvider : a_2<CommandLogger>,
                        private val calendarApiProvider : a_2<CalendarApi>
)    : a_2<Any> {
    /**
     * Narrows the return type to CommandExecutor. All four providers are resolved before the
     * holder null check, and each call builds a new executor.
     */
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
