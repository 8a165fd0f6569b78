/*
 * An Rx Action that, when run, marks the given uuid as applied in the controller's notification
 * repository.
 */
package app.geofence.actions

import io.reactivex.rxjava3.functions.Action

class RemoveAppliedAction(val controller: ActionsController, val uuid: String) : Action {
    override fun run() {
        controller.repo.markApplied(uuid)
    }
}
