package graph

import android.content.BroadcastReceiver
import app.geofence.actions.ActionsSender
import app.geofence.actions.ActionsSyncer
import app.schedule.TaskScheduler
import app.sync.AppliedAppsSync
import dagger.Lazy

/**
 * What App starts at launch: the package and location receivers, the request intake, the task
 * queue and the re-apply of the stored configuration. The component's providers are untyped, so
 * the lazies are typed here.
 */
@Suppress("UNCHECKED_CAST")
class AppGraph(
    packageAdded: Lazy<*>,
    packageRemoved: Lazy<*>,
    forceLocation: Lazy<*>,
    actionsController: Lazy<*>,
    actionsHandler: Lazy<*>,
    uiScheduler: Lazy<*>,
    applyPending: Lazy<*>,
    val schedulerProvider: TaskScheduler
) {
    val packageAddedReceiverProvider = packageAdded as Lazy<BroadcastReceiver>
    val packageRemovedReceiverProvider = packageRemoved as Lazy<BroadcastReceiver>
    val forceLocationProvider = forceLocation as Lazy<BroadcastReceiver>
    val actionsController = actionsController as Lazy<ActionsSyncer>
    val actionsHandler = actionsHandler as Lazy<ActionsSender>
    val uiSchedulerProvider = uiScheduler as Lazy<TaskScheduler>
    val applyPendingProvider = applyPending as Lazy<AppliedAppsSync>
}
