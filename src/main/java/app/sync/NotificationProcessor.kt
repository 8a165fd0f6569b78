/*
 * Handles incoming notification data as a single Completable. DispatchRunnable kind 1 runs first,
 * then a deferred ClearPendingSupplier picks the follow-up chain from data.actions. Because
 * fromAction and defer are lazy, nothing runs until the result is subscribed.
 */
package app.sync

import app.messenger.MessengerRepository
import geofence.event.ActionNotificationHolder
import geofence.event.NotificationScheduler
import app.geofence.DispatchRunnable
import config.NotificationData
import notifications.NotificationRepository
import io.reactivex.rxjava3.core.Completable
import rx.andThenCall

/**
 * @property repo [NotificationRepository]
 * @property handleNotification [ActionNotificationHolder]
 * @property sender [MessengerRepository]
 * @property scheduler [NotificationScheduler]
 */
class NotificationProcessor(val repo: NotificationRepository,
                            val handleNotification: ActionNotificationHolder,
                            val sender: MessengerRepository,
                            val scheduler: NotificationScheduler
) {

    fun handleNotification(data: NotificationData) =
            Completable.fromAction(DispatchRunnable(this, data, 1))
                    .andThenCall {
                        // defer makes the supplier build a fresh chain on every subscription,
                        // reading data.actions at that moment.
                        Completable.defer(
                                ClearPendingSupplier(data.actions, this))
                    }
}
