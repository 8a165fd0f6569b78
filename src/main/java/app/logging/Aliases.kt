// Names that the first commit imports from package app.logging, mapped to the classes that fill them.
package app.logging

typealias LogLevel = app.logging.config.LogLevel
typealias LoggerConfig = app.logging.config.FileLoggerConfig
