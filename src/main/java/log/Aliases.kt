// Names that the first commit imports from package log, mapped to the classes that fill them.
package log

typealias Logger = app.logging.LogWriter
