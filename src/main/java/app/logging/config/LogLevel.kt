package app.logging.config

/** Log levels from the most to the least detailed; a log takes its level and those after it. */
enum class LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARNING,
    ERROR
}
