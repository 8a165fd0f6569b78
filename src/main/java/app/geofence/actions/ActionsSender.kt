package app.geofence.actions

import app.api.MessengerApi
import app.queue.TaskQueueApi

class ActionsSender(val executor: TaskQueueApi, val messengerApi: MessengerApi) {

    /**
     * Set up once, when the sender is constructed.
     */
    val sequence = o3.a_2(0)
}
