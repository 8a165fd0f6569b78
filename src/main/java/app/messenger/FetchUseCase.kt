package app.messenger

import app.geofence.data.DispatchingCallback
import app.notification.NotificationRepository
import app.task.CommandTask
import app.task.TaskOutcome
import io.reactivex.rxjava3.core.Single

/**
 * profile.geofencing.sync.actions: answers the uuids of the applied actions as a JSON array, or
 * FAILED with the reason (DispatchingCallback kind 0).
 */
class FetchUseCase(val actionStore: NotificationRepository) : CommandTask<Any> {

    override fun run(payload: Any): Single<TaskOutcome> =
        Single.fromCallable { actionStore.fetchCurrentApplied() }
            .map { EffectUtils.secondary.apply(it) as TaskOutcome }
            .onErrorReturn { DispatchingCallback(this, 0).apply(it) as TaskOutcome }
}
