/*
 * Holds the collaborators a GPS screen works with, one nullable view reference that callers set
 * and clear, and a CompositeDisposable that groups its Rx subscriptions.
 */
package app.gps

import app.sync.ConfigurationCoordinator
import app.sync.GpsEventBus
import app.sync.RequestRegistrar
import geofence.listeners.AllZoneListeners
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.blocker.Blocker
import app.presentation.Presenter
import zone.UndefinedZoneView

class GpsController(
    val listener: AllZoneListeners,
    val blocker: Blocker,
    val forceLocation: RequestRegistrar,
    val gpsEventBus: GpsEventBus,
    val handleGpsState: ConfigurationCoordinator,
    val chain: Presenter
) {
    var callback: UndefinedZoneView? = null
    /**
     * Delegates to callback, so both names read and write one field.
     */
    var view: UndefinedZoneView? by this::callback
    val disposables = CompositeDisposable()
}
