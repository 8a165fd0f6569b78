/*
 * Bundles the notification repository and messenger repository that the action callbacks read.
 */
package app.geofence.actions

import app.messenger.MessengerRepository
import app.notification.NotificationRepository

class ActionsController(val repo: NotificationRepository, val sender: MessengerRepository)
