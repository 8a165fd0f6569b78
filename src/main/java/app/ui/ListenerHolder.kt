/*
 * Exposes a DelAndUninstallListeners through listeners and keeps a CompositeDisposable for this
 * holder's subscriptions.
 */
package app.ui

import geofence.listeners.DelAndUninstallListeners
import io.reactivex.rxjava3.disposables.CompositeDisposable

class ListenerHolder(val listener: DelAndUninstallListeners) {
    val listeners get() = listener

    /**
     * Each holder holds its own subscriptions.
     */
    val disposables = CompositeDisposable()
}
