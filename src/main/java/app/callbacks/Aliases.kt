// Names that the first commit imports from package app.callbacks, mapped to the classes that fill them.
package app.callbacks

typealias CallbackAdapter = app.geofence.jobs.TaskDispatcher
