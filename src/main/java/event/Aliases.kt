// Names that the first commit imports from package event, mapped to the classes that fill them.
package event

typealias GeofenceError = geofence.event.GeofenceError
typealias TransitionType = geofence.event.TransitionType
