// Names that the first commit imports from package executor, mapped to the classes that fill them.
package executor

typealias ActionLogger = app.schedule.TaskScheduler
