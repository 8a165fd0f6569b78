/*
 * Maps one item to a messenger action chosen by kind. Kind 0 sends a transition with the given
 * QueryParams. Any other kind handles the GeofenceData as a notification and, once that completes,
 * dispatches the IN_ZONE state.
 */
package geofence.event

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function
import app.geofence.DispatchRunnable
import app.sync.ZoneState
import app.messenger.QueryParams
import app.geofence.domain.GeofenceData
class InZoneMapper(private val owner: GeofenceEventHandler,
                   private val kind: Int) : Function<Any, Any> {

    override fun apply(it: Any): Any {
        return when (kind) {
            0 -> (it as QueryParams).let { params ->
                owner.sender.messenger.sendTransition(params)
            }
            else -> (it as GeofenceData).let { geofence ->
                owner.handleNewGeofence.handleNotification(geofence).andThen(
                    Completable.fromAction(
                        DispatchRunnable(owner, ZoneState.IN_ZONE, 2)
                    )
                )
            }
        }
    }
}
