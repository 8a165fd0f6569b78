package app.gps

import app.blocker.Blocker
import app.presentation.Presenter
import app.sync.ConfigurationCoordinator
import app.sync.GpsEventBus
import app.sync.RequestRegistrar
import geofence.listeners.AllZoneListeners

class GpsController(
    val listener: AllZoneListeners,
    val blocker: Blocker,
    val forceLocation: RequestRegistrar,
    val gpsEventBus: GpsEventBus,
    val handleGpsState: ConfigurationCoordinator,
    val chain: Presenter
) {
    /**
     * While this is null, state tasks and error callbacks notify nobody.
     */
    var callback: LogView? = null
    var pending: o3.a_2 = o3.a_2(0)
}
