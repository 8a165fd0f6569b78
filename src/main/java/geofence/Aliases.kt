// Names that the first commit imports from package geofence, mapped to the classes that fill them.
package geofence

typealias HandleNotification = geofence.event.ActionNotificationHolder
typealias HandleTransition = geofence.event.GeofenceEventHandler
