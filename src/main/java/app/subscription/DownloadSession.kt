/*
 * State of the no-MDM screen shared with ErrorHandler and ViewConsumer: collaborators, attached
 * view and subscriptions.
 */
package app.subscription

import app.sync.ViewDataHolder
import geofence.listeners.MdmInstalledListenerHolder
import io.reactivex.rxjava3.disposables.CompositeDisposable
import subscription.NoMdmView
import throttle.TimeStore
import transition.Presenter

/**
 * Presenter of the no-MDM screen.
 */
class DownloadSession(
        val mdmInstalledListener: MdmInstalledListenerHolder,
        val downloadMdm: ViewDataHolder,
        val blocker: TimeStore,
        val viewPresenter: Presenter
) {
    /**
     * Null while no screen is attached, so failed downloads then go unshown.
     */
    var view: NoMdmView? = null
    val disposables = CompositeDisposable()
}
