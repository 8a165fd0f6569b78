// Names that the first commit imports from package app.command, mapped to the classes that fill them.
package app.command

typealias LogWriter = app.logging.LogWriter
