/*
 * Lets GeofenceJobScheduler, NotificationProcessor and InnerZonePresenter run their work through
 * one Rx Action class. An owner or argument of the wrong type fails with ClassCastException when
 * run.
 */
package app.geofence

import android.app.job.JobInfo
import android.os.PersistableBundle
import inzone.InnerZonePresenter
import app.sync.NotificationProcessor
import actions.ActionItem
import io.reactivex.rxjava3.functions.Action

/**
 * Mode 0 schedules an action, mode 1 processes it by uuid, and any other mode toggles the view
 * held in owner.view.
 */
class ScheduleRunnable(
    val owner: Any,
    val argument: Any,
    val mode: Int
) : Action {

    override fun run() {

        when (mode) {
            0 -> {

                owner as GeofenceJobScheduler

                val action = argument as ActionItem

                // Equal minimum latency and override deadline ask for the job to run once, delay
                // milliseconds from now. Reusing getJobId's id means a new schedule for the same
                // type replaces the pending job.
                owner.jobScheduler.schedule(JobInfo.Builder(owner.getJobId(action.type), owner.requestActionComponentName)
                        .setMinimumLatency(action.delay)
                        .setOverrideDeadline(action.delay)
                        .setExtras(
                            PersistableBundle().apply {
                                putString("extraKey", action.uuid)
                            }
                        )
                        .build()
                )

                // Marked only after schedule returns, so a throwing schedule call leaves the
                // action unmarked.
                owner.repo.markActionScheduled(action.uuid)

            }
            1 -> {

                (owner as NotificationProcessor)

                owner.repo
                    .markApplied((argument as ActionItem).uuid)

            }

            else -> {

                owner as InnerZonePresenter

                val booleanValue = argument as Boolean
                // True enables refresh and false disables it; a null view ignores both.
                if (booleanValue) {

                    owner.view?.enableRefresh()

                } else {

                    owner.view?.disableRefresh()

                }

            }
        }

    }
}
