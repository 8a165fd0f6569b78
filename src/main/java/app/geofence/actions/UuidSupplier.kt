/*
 * A Completable factory that calls the controller's messenger for a fresh result each time it is
 * invoked.
 */
package app.geofence.actions

import io.reactivex.rxjava3.core.Completable

class UuidSupplier(val controller: ActionsController) : () -> Completable {
    override fun invoke() = controller.sender.getMessengerResult()
}
