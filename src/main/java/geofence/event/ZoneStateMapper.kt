/*
 * Mapper chosen by kind. Kind 0 sets the CalendarHolder's calendarName to the nearest entered
 * zone's areaName, or to null when no zone is entered, and returns the same holder. Any other kind
 * handles the NotificationData and, after that completes, dispatches the OUT_OF_ZONES state.
 */
package geofence.event

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function
import app.geofence.DispatchRunnable
import app.sync.ZoneState
import app.messenger.CalendarHolder
import app.geofence.domain.NotificationData
class ZoneStateMapper(private val owner: GeofenceEventHandler,
                      private val kind: Int) : Function<Any, Any> {

    override fun apply(it: Any): Any {
        return when (kind) {
            0 -> (it as CalendarHolder).also { calendarHolder ->
                calendarHolder.calendarName = owner.nearestGeofence()?.areaName
            }
            else -> (it as NotificationData).let { notificationData ->
                owner.handleNewGeofence.handleNotification(notificationData).andThen(
                    Completable.fromAction(
                        DispatchRunnable(owner, ZoneState.OUT_OF_ZONES, 2)
                    )
                )
            }
        }
    }
}
