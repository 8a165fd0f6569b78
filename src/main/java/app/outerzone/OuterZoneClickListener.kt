package app.outerzone

import android.view.View
import io.reactivex.rxjava3.functions.Consumer
import keystore.KeystoreTask
import pl.solberia.geofencing.view.outerzone.OuterZoneFragment
import throttle.TimeStore

/**
 * Refresh: asks for one location fix when the throttle lets the click through. Success hides the
 * description, a failure shows the refresh error.
 */
class OuterZoneClickListener(val fragment: OuterZoneFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        val presenter = fragment.presenter
        val observer = TimeStore.blocker(presenter.blocker)
                .flatMapCompletable { presenter.forceLocation.register() }
                .subscribe(KeystoreTask(presenter, 3), Consumer { presenter.errorCallback?.showRefreshError() })
        presenter.disposables.add(observer)
    }
}
