/*
 * An EventData subtype whose constructor takes a GeofenceError value.
 */
package geofence.event

class ErrorEventData(error: GeofenceError) : EventData()
