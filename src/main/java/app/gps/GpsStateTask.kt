package app.gps

import app.messenger.MessengerClient
import io.reactivex.rxjava3.functions.Action

class GpsStateTask(
    val target: Any,
    val argument: Any,
    val kind: Int
) : Action {
    // Kind 0 passes a GPS state to a controller, any other kind passes a package name to the messenger.
    override fun run() {
        when (kind) {
            0 -> {
                val controller = target as GpsController
                // A null callback drops the state change; the argument must be a Boolean here or
                // the cast throws.
                when (argument as Boolean) {
                    true -> controller.callback?.enableRefresh()
                    false -> controller.callback?.showNoGpsState()
                }
            }
            else -> (target as MessengerClient).notifyRecipients(argument as String)
        }
    }
}
