package app.geofence.model

/** An action of a zone; delay is in milliseconds. */
data class ActionItem(val uuid: String, val delay: Long, val type: ActionType)
