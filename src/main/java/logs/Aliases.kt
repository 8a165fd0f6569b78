// Names that the first commit imports from package logs, mapped to the classes that fill them.
package logs

typealias LogEntry = app.logging.entry.LogEntry
