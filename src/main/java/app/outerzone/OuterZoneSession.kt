package app.outerzone

import app.sync.ConfigurationCoordinator
import app.sync.GpsEventBus
import app.sync.RequestRegistrar
import geofence.listeners.ReachZoneListeners
import io.reactivex.rxjava3.disposables.CompositeDisposable
import throttle.TimeStore
import transition.Presenter

/**
 * Presenter of the outer-zone screen.
 */
class OuterZoneSession(
        val listener: ReachZoneListeners,
        val blocker: TimeStore,
        val forceLocation: RequestRegistrar,
        val gpsEventBus: GpsEventBus,
        val handleGpsState: ConfigurationCoordinator,
        val chain: Presenter
) {
    /**
     * The screen while it is resumed; null otherwise, and then nobody is told.
     */
    var errorCallback: OuterZoneView? = null
    val disposables = CompositeDisposable()
}
