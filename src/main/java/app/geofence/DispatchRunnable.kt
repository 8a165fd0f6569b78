/*
 * Runs one of five side effects chosen by mode, so one Action class can be passed to
 * Completable.fromAction by several callers. Each branch casts target and argument to the types
 * that branch needs. A mismatched pair therefore fails with ClassCastException when run, not when
 * constructed.
 */
package app.geofence

import actions.NotificationData
import actions.ActionType
import app.gps.GpsController
import app.messenger.MessengerClient
import app.outerzone.OuterZoneSession
import app.sync.NotificationProcessor
import app.sync.ZoneState
import geofence.event.GeofenceEventHandler
import io.reactivex.rxjava3.functions.Action

class DispatchRunnable(
    val target: Any,
    val argument: Any,
    val mode: Int
) : Action {

    override fun run() {
        when (mode) {
            0 -> {

                target as GeofenceJobScheduler

                // The job id comes from the action type alone, so this cancels whatever job of
                // that type is pending.
                val jobId = target.getJobId(argument as ActionType)
                target.jobScheduler
                    .cancel(jobId)

            }

            1 -> {

                argument as NotificationData
                target as NotificationProcessor
                val notificationHandler = target.handleNotification
                val message = argument.notificationText
                // A null text means no notification is wanted, so any shown one is cancelled
                // instead of updated.
                if (message == null) {
                    notificationHandler.actionNotification.cancel()
                } else {
                    notificationHandler.actionNotification.show(message)
                }

            }

            2 -> {

                target as GeofenceEventHandler
                target.currentZoneStateRepo
                    .setState(argument as ZoneState)

            }

            3 -> {

                target as OuterZoneSession
                val booleanValue = argument as Boolean
                // The error callback is optional; when it is null, neither state is shown.
                if (booleanValue) {

                    target.errorCallback?.showGpsAvailable()

                } else {

                    target.errorCallback?.showNoGps()
                }

            }

         else -> {

                (target as MessengerClient).notifyRecipients(argument as String)
            }
        }
    }
}
