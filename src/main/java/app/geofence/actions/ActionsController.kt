package app.geofence.actions

import app.messenger2.MessengerRepository
import app.notification.NotificationRepository

/**
 * Holds the repositories that the action helpers reach through it.
 */
class ActionsController(val repo: NotificationRepository, val sender: MessengerRepository)
