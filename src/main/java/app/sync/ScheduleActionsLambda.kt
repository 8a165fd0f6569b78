/*
 * Returns a lambda that asks the scheduler to cancel the jobs that the given actions do not use.
 */
package app.sync

import config.ActionItem
internal fun scheduleActions(owner: NotificationProcessor, actions: List<ActionItem>) =
        { owner.scheduler.cancelUnusedJobs(actions) }
