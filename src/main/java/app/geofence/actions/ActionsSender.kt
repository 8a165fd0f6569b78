/*
 * Holds a task queue, a messenger API and a shared disposable container, with no behavior of its
 * own.
 */
package app.geofence.actions

import app.api.MessengerApi
import app.queue.TaskQueueApi
import io.reactivex.rxjava3.disposables.CompositeDisposable

class ActionsSender(val executor: TaskQueueApi, val messengerApi: MessengerApi) {

    val disposables = CompositeDisposable()
}
