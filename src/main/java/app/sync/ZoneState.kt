package app.sync

/** The current zone: not known yet, inside a geofence, or outside all of them. */
enum class ZoneState {
    NO_INFO,
    IN_ZONE,
    OUT_OF_ZONES
}
