// Names that the first commit imports from package app.geofence2, mapped to the classes that fill them.
package app.geofence2

typealias ActionFactory = app.geofence2.DispatchRunnable
