// Names that the first commit imports from package app.geofence, mapped to the classes that fill them.
package app.geofence

typealias ActionFactory = app.geofence.DispatchRunnable
