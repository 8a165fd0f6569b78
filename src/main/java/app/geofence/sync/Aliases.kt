// Names that the first commit imports from package app.geofence.sync, mapped to the classes that fill them.
package app.geofence.sync

typealias GeofenceScheduler = app.schedule.TaskScheduler
