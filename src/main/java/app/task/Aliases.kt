// Names that the first commit imports from package app.task, mapped to the classes that fill them.
package app.task

typealias TaskEntity = app.geofence.domain.ConfigurationData
typealias TaskItem = app.task.TaskOutcome
typealias TaskResult = app.task.TaskOutcome
