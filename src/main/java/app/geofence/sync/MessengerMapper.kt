package app.geofence.sync

import app.task.Task
import pl.solberia.messenger.data.ImmutableRequest

/** Turns an MDM request into a task for the command queue. */
class MessengerMapper {
    fun toTask(request: ImmutableRequest) = Task(request.id, request.cmd, request.payload)
}
