// Names that the first commit imports from package logging, mapped to the classes that fill them.
package logging

typealias CommandLogWriter = app.command.CommandLogWriter
