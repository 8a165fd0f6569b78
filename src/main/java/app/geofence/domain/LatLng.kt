package app.geofence.domain

/** A geofence centre. */
data class LatLng(val latitude: Double, val longitude: Double)
