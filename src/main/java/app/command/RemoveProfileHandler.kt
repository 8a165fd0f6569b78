/*
 * Handles the delete command: a TaskDispatcher given this handler and kind 3 runs as a synchronous
 * Completable action, then the Single reports success with a null payload. The handler holds the
 * repositories, scheduler, notifications and zone state as public fields of the instance passed as
 * this.
 */
package app.command

import api.AppliedApi
import app.geofence.domain.ConfigurationRepository
import app.geofence.jobs.TaskDispatcher
import app.notification.ActionNotification
import app.notification.GpsNotification
import app.notification.NotificationRepository
import app.sync.CurrentZoneStateRepo
import app.task.CommandTask
import app.task.TaskOutcome
import config.ConfigurationStateRepository
import geofence.event.NotificationScheduler
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * profile.geofencing.del: removes the configuration with everything it set up (TaskDispatcher's
 * cleanup branch).
 */
class RemoveProfileHandler(
    val repository: ConfigurationRepository,
    val registrar: AppliedApi,
    val actionNotification: ActionNotification,
    val jobScheduler: NotificationScheduler,
    val actionStore: NotificationRepository,
    val currentZoneState: CurrentZoneStateRepo,
    val stateRepository: ConfigurationStateRepository,
    val gpsNotification: GpsNotification
) : CommandTask<Any> {

    /**
     * The payload is never read, so EditProfileHandler can pass its Payload here; a dispatcher
     * exception errors the Single.
     */
    override fun run(payload: Any): Single<TaskOutcome> =
        Completable.fromAction(TaskDispatcher(this, 3)).toSingleDefault(TaskOutcome(true, null))
}
