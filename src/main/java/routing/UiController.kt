/*
 * Holds the no-configuration screen's listeners, its navigator and one CompositeDisposable for its
 * subscriptions.
 */
package routing

import geofence.listeners.UninstallAddListeners
import io.reactivex.rxjava3.disposables.CompositeDisposable
import transition.Presenter

/**
 * Presenter of the no-configuration screen.
 */
class UiController(
        val listeners: UninstallAddListeners,
        val viewPresenter: Presenter
) {
    val disposables = CompositeDisposable()
}
