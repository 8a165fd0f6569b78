/*
 * Sends geofencing commands over the messenger protocol and turns the replies into Completables.
 * Each request gets a random integer id, is observed on the scheduler's main thread and yields
 * only the first response. Zone-transition replies go to ResponseHandler kind 0, action-sync
 * replies go to FunctionAdapter kind 1, and task results are sent back as responses.
 */
package app.geofence.sync

import app.api.MessengerApi
import app.geofence.data.GeofenceMapper
import app.geofence.data.GsonZoneTransition
import app.messenger.MessengerProtocol
import app.messenger.QueryParams
import app.messenger.TaskResult
import app.velririo.FunctionAdapter
import app.velririo.TaskRunnable
import app.schedule.TaskScheduler
import app.sync.IdGenerator
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import pl.solberia.messenger.data.ImmutableRequest
import pl.solberia.messenger.data.ImmutableResponse
import pl.solberia.messenger.data.ResponseStatus
import java.util.concurrent.TimeUnit

class GeofenceMessengerApi(val protocol: MessengerProtocol, val generator: IdGenerator, val geofenceMapper: GeofenceMapper,
                           val messengerMapper: MessengerMapper, val scheduler: TaskScheduler) : MessengerApi {

    override fun sendTransition(transition: QueryParams): Completable {
        // The transition's timestamp, label and extra are serialized to JSON with the geofence
        // mapper's Gson instance and sent as the payload.
        val request = geofenceMapper.gson.toJson(GsonZoneTransition(transition.timestamp, transition.label, transition.extra)).let {
            sendRequest("profile.geofencing.zone.changed", it).flatMapCompletable(ResponseHandler(this, 0))
        }.timeout(60L, TimeUnit.SECONDS)
        return request
    }

    override fun applyResult(result: TaskResult): Completable {
        // Status ordinal 0 maps to SUCCESS and 1 maps to FAILED; any other ordinal throws.
        val status = when (result.status.ordinal) {
            0 -> ResponseStatus.SUCCESS
            1 -> ResponseStatus.FAILED
            else -> throw NoWhenBranchMatchedException()
        }
        return protocol.sendResponse(ImmutableResponse(ImmutableRequest(result.taskId, result.taskName, null),
                result.payload, status))
    }

    @Suppress("UNCHECKED_CAST")
    override fun syncActions(): Completable {
         return sendRequest("profile.geofencing.sync.actions", null).flatMapCompletable(FunctionAdapter(this, 1) as Function<Any, Completable>).timeout(10L, TimeUnit.SECONDS)
    }

    fun report(status: ResponseStatus, message: () -> String): Completable =
            Completable.fromAction(TaskRunnable(status, message, 1)).onErrorResumeNext { Completable.error(it) }

    fun sendRequest(cmd: String, payload: String?): Single<ImmutableResponse> {
        // firstOrError emits the first response and fails if the stream ends without one.
        return protocol.sendRequest(ImmutableRequest(generator.nextInt(), cmd, payload), null)
                .observeOn(scheduler.mainThread()).firstOrError()
    }
}
