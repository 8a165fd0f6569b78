package app.geofence.domain

import app.geofence.model.ActionItem

/** What a zone shows and runs when it becomes the current one. */
interface NotificationData {
    val notificationText: String?
    val actions: List<ActionItem>?
}
