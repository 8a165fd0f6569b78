package inzone

import app.sync.ConfigurationCoordinator
import app.sync.GpsEventBus
import app.sync.RequestRegistrar
import geofence.listeners.LeftZoneUninstallListeners
import io.reactivex.rxjava3.disposables.CompositeDisposable
import throttle.TimeStore
import transition.Presenter

/**
 * Presenter of the inner-zone screen.
 *
 * @property listeners the events that make the screen re-route (zone left, MDM removed,
 * configuration removed)
 * @property blocker the Refresh throttle
 * @property forceLocation asks for one location fix
 * @property gpsEventBus the GPS state
 * @property handleGpsState checks the GPS state and publishes it on gpsEventBus
 * @property chain the navigator
 * @property disposables the screen's subscriptions while it is started
 * @property view the screen while it is started
 */
class InnerZonePresenter(
        val listeners: LeftZoneUninstallListeners,
        val blocker: TimeStore,
        val forceLocation: RequestRegistrar,
        val gpsEventBus: GpsEventBus,
        val handleGpsState: ConfigurationCoordinator,
        val chain: Presenter
) {
    var view: InnerZoneView? = null
    val disposables = CompositeDisposable()
}
