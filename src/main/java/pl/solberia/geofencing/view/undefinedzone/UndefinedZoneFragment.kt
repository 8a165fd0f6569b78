/*
 * Shows the undefined-zone screen and moves to other zone screens when the presenter asks it to.
 * Dependencies are injected in onAttach, the layout is inflated in onCreateView, and the nav
 * controller is found in onViewCreated. Between onStart and onStop the fragment is the presenter's
 * view. It listens to merged zone events and GPS events, and onStop tears these subscriptions
 * down. Each view callback runs its UI work inside uiThread.
 */
package pl.solberia.geofencing.view.undefinedzone

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_undefined_zone.*
import pl.solberia.geofencing.R
import reactive.debounced
import threading.uiThread
import zone.UndefinedZoneView
import app.geofence.handlers.TransitionRxFunction
import app.geofence.ui.MenuOrZoneClickListener
import zone.UndefinedZonePresenter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function
import dagger.android.support.AndroidSupportInjection
import androidx.navigation.NavController
import androidx.navigation.Navigation

/**
 * Screen displayed for undefined zone.
 *
 * @see UndefinedZonePresenter
 */
class UndefinedZoneFragment : Fragment(), UndefinedZoneView {

    @set:Inject
    lateinit var presenter: UndefinedZonePresenter
    lateinit var navigation: NavController

    /**
     * Injection runs before super.onAttach, so the presenter is already set when any later
     * lifecycle callback reads it.
     */
    override fun onAttach(context: Context) {
        // Injects the dependencies of this fragment
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_undefined_zone, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // navigation is lateinit, so a navigate call before onViewCreated would throw
        // UninitializedPropertyAccessException.
        navigation = Navigation.findNavController(view)
        refresh.setOnClickListener(MenuOrZoneClickListener(this, 1))
    }

    /**
     * The view stays attached to the presenter only between onStart and onStop; onStop unsets it and calls clear() on
     * the disposables these subscriptions are added to.
     */
    override fun onStart() {
        super.onStart()
        presenter.view = this
        // The view is assigned before chain.show, so any view callback the presenter makes during
        // show reaches this fragment.
        presenter.chain.show(this)

        // Events of all zone listeners merged and debounced by one second
        val listener = presenter.listener
        val zoneEvents = Observable.merge(
                listener.innerZoneListener.listen(),
                listener.outerZoneListener.listen(),
                listener.mdmListener.listen(),
                listener.configurationListener.listen()).debounced()
        val shownEvents = zoneEvents.doOnNext { presenter.chain.show(this) }
        // subscribe() takes no consumers because the work happens in doOnNext. The disposable is
        // added to presenter.disposables so that onStop can end it.
        presenter.disposables.add(shownEvents.subscribe())

        // Reacts to the changes of the GPS state
        val gpsEvents = presenter.gpsEventBus.listen()
        // The cast lets the GPS handler take items of whatever type the GPS bus emits. Each item
        // becomes a Completable, and those are merged.
        val gpsHandling = gpsEvents.flatMapCompletable(TransitionRxFunction(presenter, 2) as Function<Any, CompletableSource>)
        presenter.disposables.add(gpsHandling.subscribe())

        // Asks for the current GPS state once, after both subscriptions are in place.
        presenter.handleGpsState.refresh()
    }

    override fun onStop() {
        super.onStop()
        presenter.view = null
        // This disposes of every subscription made in onStart, so events no longer reach a stopped
        // fragment. The next onStart subscribes again from scratch.
        presenter.disposables.clear()
    }

    override fun navigateToNoConfiguration() {
        uiThread {
            navigation.navigate(R.id.action_undefinedZoneFragment_to_noConfigurationFragment)
        }
    }

    override fun navigateToUndefinedZone() {
    }

    override fun navigateToOuterZone() {
        uiThread {
            navigation.navigate(R.id.action_undefinedZoneFragment_to_outerZoneFragment)
        }
    }

    override fun hideDescription() {
        uiThread {
            description.visibility = View.GONE
        }
    }

    /**
     * This is the reverse of hideDescription. It makes the same description view visible again
     * with the refresh error text.
     */
    override fun showLocationError() {
        uiThread {
            description.visibility = View.VISIBLE
            description.setText(R.string.location_refresh_error)
        }
    }

    /**
     * enableRefresh and showNoGpsState toggle the same two views in opposite ways. The refresh
     * button is enabled exactly when the noGps view is hidden.
     */
    override fun enableRefresh() {
        uiThread {
            refresh.isEnabled = true
            noGps.visibility = View.GONE
        }
    }

    override fun showNoGpsState() {
        uiThread {
            refresh.isEnabled = false
            noGps.visibility = View.VISIBLE
        }
    }

    override fun navigateToNoMdm() {
        uiThread {
            navigation.navigate(R.id.action_undefinedZoneFragment_to_noMdmFragment)
        }
    }

    override fun navigateToInnerZone() {
        uiThread {
            navigation.navigate(R.id.action_undefinedZoneFragment_to_innerZoneFragment)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
