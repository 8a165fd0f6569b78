/*
 * Maps one input to a Completable according to kind. Kind 0 reports a response status with the
 * zone-change failure message, and kind 1 wraps a DispatchRunnable for an action type. Any other
 * kind sends a task outcome back as a SUCCESS or FAILED result.
 */
package app.geofence.sync

import app.geofence.actions.ActionsSender
import app.geofence.model.ActionType
import app.geofence.DispatchRunnable
import app.geofence.GeofenceJobScheduler
import app.messenger.TaskResult
import app.messenger.TaskStatus
import app.task.TaskOutcome
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function
import pl.solberia.messenger.data.ImmutableResponse

class ResponseHandler(val target: Any, val kind: Int) : Function<Any, Completable> {

    override fun apply(t: Any): Completable {
        return when (kind) {
            0 -> (target as GeofenceMessengerApi).report((t as ImmutableResponse).status, ZoneChangedFailedMessage)
            1 -> Completable.fromAction(DispatchRunnable(target as GeofenceJobScheduler, t as ActionType, 0))
            else -> (target as ActionsSender).messengerApi.applyResult((t as TaskOutcome).task!!.let {
                TaskResult(it.id, it.cmd, t.payload, if (t.success) TaskStatus.SUCCESS else TaskStatus.FAILED)
            })
        }
    }
}
