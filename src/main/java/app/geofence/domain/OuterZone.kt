package app.geofence.domain

import app.geofence.model.ActionItem

/** What applies outside every geofence. */
data class OuterZone(override val notificationText: String?, override val actions: List<ActionItem>?) : NotificationData
