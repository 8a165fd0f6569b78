package geofence.event

/**
 * The geofencing error codes 1000, 1001 and 1002, in that order.
 */
enum class GeofenceError {
    NOT_AVAILABLE,
    TOO_MANY_GEOFENCES,
    TOO_MANY_PENDING_INTENTS
}
