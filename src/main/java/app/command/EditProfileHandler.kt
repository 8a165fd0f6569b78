package app.command

import app.geofence.domain.Payload
import app.task.CommandTask
import app.task.TaskOutcome
import io.reactivex.rxjava3.core.Single

/** profile.geofencing.edit: the del of the stored configuration, then the add of the new one. */
class EditProfileHandler(val add: AddProfileHandler, val remove: RemoveProfileHandler) : CommandTask<Payload> {

    override fun run(payload: Payload): Single<TaskOutcome> =
        remove.run(payload).flatMap { add.run(payload) }
}
