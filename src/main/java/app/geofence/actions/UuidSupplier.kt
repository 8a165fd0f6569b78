package app.geofence.actions

/**
 * Reads sender.messengerResult on every invoke, not once at construction.
 */
class UuidSupplier(val controller: ActionsController) : () -> String {
    override fun invoke() = controller.sender.messengerResult
}
