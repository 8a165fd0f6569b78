/*
 * Builds the follow-up Completable for a notification each time it is subscribed. With a null
 * action list it cancels all scheduled jobs, runs ActionAdapter kind 2, then the reload step. With
 * a list it runs KeystoreTask, dispatches the actions in order, turns any error from those steps
 * into completion, then schedules and sends.
 */
package app.sync

import app.geofence.jobs.TaskDispatcher
import config.ActionItem
import app.velririo.ActionAdapter
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import keystore.KeystoreTask
import rx.andThenCall
import io.reactivex.rxjava3.functions.Supplier

class ClearPendingSupplier(val actions: List<ActionItem>?, val owner: NotificationProcessor) : Supplier<Completable> {

    @Suppress("UNCHECKED_CAST")
    override fun get(): Completable {
        return if (actions == null) {
            owner.scheduler.cancelAllScheduled().andThen(Completable.fromAction(ActionAdapter(owner, 2)))
                    .andThenCall(reload(owner))
        } else {
            Completable.fromAction(KeystoreTask(owner, 1)).andThen(Observable.fromIterable(actions))
                    .let {
                        // concatMapCompletable starts each dispatch only after the previous one
                        // completes, and 2 is the prefetch count.
                        it.concatMapCompletable(TaskDispatcher(owner, 1) as Function<Any, Completable>, 2)
                    }
                    .onErrorComplete()
                    .andThenCall(scheduleActions(owner, actions))
                    .andThenCall(send(owner))
        }

    }
}
