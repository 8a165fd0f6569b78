// Names that the first commit imports from package tracking, mapped to the classes that fill them.
package tracking

typealias ActionTracker = app.schedule.TaskScheduler
