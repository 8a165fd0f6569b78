package geofence.event

import geofence.event.GeofenceError as EventError

/**
 * The error is only a constructor parameter; no property keeps it.
 */
class ErrorEventData(error: EventError) : EventData()
