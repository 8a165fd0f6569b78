/*
 * Keeps at most one JobScheduler job per action type, keyed by getJobId. Each operation is wrapped
 * in a Completable, so nothing runs until subscription.
 */
package app.geofence

import android.app.job.JobScheduler
import android.content.ComponentName
import actions.ConfigurationRepository
import actions.ActionItem
import actions.ActionType
import geofence.event.NotificationScheduler
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

class GeofenceJobScheduler(
    val jobScheduler: JobScheduler,
    val requestActionComponentName: ComponentName,
    val repo: ConfigurationRepository
) : NotificationScheduler {

    /**
     * This hands the action to ScheduleRunnable mode 0, which builds a JobInfo for it and marks it
     * scheduled in repo.
     */
    override fun cancelAction(action: ActionItem): Completable =
        Completable.fromAction(ScheduleRunnable(this, action, 0))

    override fun cancelAllScheduled(): Completable =
        Completable.fromAction(KeyStoreRunnable(this, 0))

    override fun cancelUnusedJobs(actions: List<ActionItem>): Completable {

        // These are the types with no matching action. If actions hold only ordinals 0 and 1,
        // ordinals 2 to 4 are cancelled.
        val unusedJobTypes = ActionType.values()
            .filter { actionType -> !actions.map { it.type }.contains(actionType) }

        val actionsCancelObservable = Observable.fromIterable(unusedJobTypes).flatMapCompletable { actionType: ActionType ->

            cancelActionsImpl(actionType)
        }

        return actionsCancelObservable
    }

    private fun cancelActionsImpl(actionType: ActionType): Completable =
        Completable.fromAction(DispatchRunnable(this, actionType, 0))

    // Job ids follow the declaration order of ActionType
    fun getJobId(actionType: ActionType): Int =
        when (actionType.ordinal) {
            // The id is the ordinal plus one, so ordinal 2 gives job id 3. A sixth ActionType
            // would throw here.
            0 -> 1
            1 -> 2
            2 -> 3
            3 -> 4
            4 -> 5
            else -> throw NoWhenBranchMatchedException()
        }
}
