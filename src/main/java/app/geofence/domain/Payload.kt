package app.geofence.domain

/** A whole zone configuration as the MDM sends it. */
data class Payload(val geofences: List<GeofenceData>, val outerZone: OuterZone)
