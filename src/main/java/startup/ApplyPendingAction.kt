package startup

import app.sync.AppliedAppsSync
import dagger.Lazy
import io.reactivex.rxjava3.functions.Action

/**
 * Registers the stored configuration again when the app starts. The sync is resolved only when
 * the action runs, so the database opens on the scheduler it is subscribed on.
 */
class ApplyPendingAction(private val applyPendingConfiguration: Lazy<AppliedAppsSync>) : Action {

    override fun run() {
        applyPendingConfiguration.get().syncApplications()
    }
}
