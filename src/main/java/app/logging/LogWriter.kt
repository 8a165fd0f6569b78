package app.logging

/** A log that takes messages at five levels. */
interface LogWriter {
    fun debug(message: Any)
    fun info(message: Any)
    fun warning(message: Any?, throwable: Throwable?)
    fun error(message: Any?, throwable: Throwable?)
    fun verbose(message: Any)
}
