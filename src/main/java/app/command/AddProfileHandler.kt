/*
 * Handles the add command as one Single: a MessageTask built from this handler, the payload and
 * kind 0 runs synchronously as a Completable action, and only when it completes does
 * requestRegistrar.register() run.
 */
package app.command

import api.AppliedApi
import app.geofence.domain.ConfigurationRepository
import app.geofence.domain.Payload
import app.jobs.MessageTask
import app.sync.ConfigurationCoordinator
import app.sync.RequestRegistrar
import app.task.CommandTask
import app.task.TaskOutcome
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * profile.geofencing.add: stores the configuration and applies it (MessageTask kind 0), then asks
 * for a location fix.
 */
class AddProfileHandler(
    val repository: ConfigurationRepository,
    val registrar: AppliedApi,
    val requestRegistrar: RequestRegistrar,
    val coordinator: ConfigurationCoordinator
) : CommandTask<Payload> {

    /**
     * Success always carries a null payload; an exception in either step errors the Single instead
     * of giving TaskOutcome(false).
     */
    override fun run(payload: Payload): Single<TaskOutcome> =
        Completable.fromAction(MessageTask(this, payload, 0))
            .andThen(requestRegistrar.register())
            .toSingleDefault(TaskOutcome(true, null))
}
