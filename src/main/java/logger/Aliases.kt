// Names that the first commit imports from package logger, mapped to the classes that fill them.
package logger

typealias LoggerConfig = app.logging.config.LoggerConfig
