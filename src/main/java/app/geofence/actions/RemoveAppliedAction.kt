package app.geofence.actions

import io.reactivex.functions.Action

class RemoveAppliedAction(val controller: ActionsController, val uuid: String) : Action {
    /**
     * Stores uuid as currently applied in the notification repository.
     */
    override fun run() {
        controller.repo.insertCurrentApplied(uuid)
    }
}
