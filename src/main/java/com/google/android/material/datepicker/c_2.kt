package com.google.android.material.datepicker

import app.sync.ConfigurationCoordinator
import app.sync.GpsEventBus
import app.sync.RequestRegistrar
import geofence.listeners.LeftZoneUninstallListeners
import inzone.InnerZoneView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import throttle.TimeStore
import transition.Presenter

/**
 * Presenter of the inner-zone screen.
 *
 * @property a the events that make the screen re-route (zone left, MDM removed, configuration
 * removed)
 * @property b the Refresh throttle
 * @property c asks for one location fix
 * @property d the GPS state
 * @property e checks the GPS state and publishes it on d
 * @property f the navigator
 * @property g the screen's subscriptions while it is started
 * @property h the screen while it is started
 */
class c_2(
        val a: LeftZoneUninstallListeners,
        val b: TimeStore,
        val c: RequestRegistrar,
        val d: GpsEventBus,
        val e: ConfigurationCoordinator,
        val f: Presenter
) {
    var h: InnerZoneView? = null
    val g = CompositeDisposable()
}
