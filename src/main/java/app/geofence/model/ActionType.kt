package app.geofence.model

/**
 * value is the actionType string of the configuration. The order matters: the first three are
 * scheduled as delayed jobs, the last two are applied at once, and the job id is ordinal + 1.
 */
enum class ActionType(val value: String) {
    LOCK("lock"),
    WIPE("wipe"),
    ALARM("alarm"),
    NOTIFY("notify"),
    REPORT("report")
}
