/*
 * Cancels scheduled work for one action, for all actions, or unused jobs checked against a list,
 * each as a Completable.
 */
package geofence.event

import app.geofence.model.ActionItem
import io.reactivex.rxjava3.core.Completable

interface NotificationScheduler {

    fun cancelAction(action: ActionItem): Completable

    fun cancelAllScheduled(): Completable

    fun cancelUnusedJobs(actions: List<ActionItem>): Completable
}
