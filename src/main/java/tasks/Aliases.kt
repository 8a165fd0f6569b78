// Names that the first commit imports from package tasks, mapped to the classes that fill them.
package tasks

typealias TaskCompletionFunction = app.geofence.sync.ResponseHandler
