package zone

/**
 * The status screen a route stands for (not the current zone, which is app.sync.ZoneState).
 */
enum class ZoneState {
    NO_MDM,
    NO_CONFIGURATION,
    IN_ZONE,
    IN_OUTER_ZONE,
    UNDEFINED
}
