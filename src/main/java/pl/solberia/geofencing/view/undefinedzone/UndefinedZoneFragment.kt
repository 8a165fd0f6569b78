package pl.solberia.geofencing.view.undefinedzone

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.n
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_undefined_zone.*
import n3.k_2
import pl.solberia.geofencing.R
import threading.uiThread
import u0.f0_2
import u0.i_2
import z3.e_2
import zone.UndefinedZonePresenter
import zone.UndefinedZoneView

/**
 * Screen displayed for undefined zone.
 *
 * @see UndefinedZonePresenter
 */
class UndefinedZoneFragment : n(), UndefinedZoneView {

    @set:Inject
    lateinit var presenter: UndefinedZonePresenter
    lateinit var navigation: i_2

    override fun M(context: Context) {
        // Injects the dependencies of this fragment
        androidx.activity.n.u(this)
        super.M(context)
    }

    override fun O(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_undefined_zone, container, false)
    }

    override fun a0(view: View) {
        // The navigate methods need this assignment first, or the lateinit read throws
        // UninitializedPropertyAccessException.
        navigation = f0_2.a(view)
        refresh.setOnClickListener { presenter.refresh() }
    }

    /**
     * The view stays attached to the presenter only between W and T; T unsets it and calls c() on
     * the disposables these subscriptions are added to.
     */
    override fun W() {
        super.W()
        presenter.view = this
        presenter.viewBinder.bind(this)

        // Events of all zone listeners merged and debounced by one second
        val listener = presenter.listener
        val zoneEvents = k_2.g(
                listener.innerZoneListener.listen(),
                listener.outerZoneListener.listen(),
                listener.mdmListener.listen(),
                listener.configurationListener.listen()).f(4).b()
        // Every merged zone event makes the presenter chain show this fragment.
        val shownEvents = e_2(zoneEvents) { presenter.chain.show(this) }
        androidx.activity.n.e(androidx.activity.n.m(shownEvents), presenter.disposables)

        // Reacts to the changes of the GPS state
        val gpsEvents = presenter.gpsEventBus.listen()
        // Each GPS state change goes straight to the presenter, which toggles refresh and the
        // no-GPS notice.
        val gpsHandling = z3.k_2(gpsEvents) { presenter.handleGpsState(it) }
        androidx.activity.n.e(androidx.activity.n.l(gpsHandling), presenter.disposables)

        // Started only after both subscriptions are registered, so they are listening before the
        // interactor runs.
        presenter.interactor.start()
    }

    override fun T() {
        super.T()
        presenter.view = null
        presenter.disposables.c()
    }

    override fun navigateToNoConfiguration() {
        // Wrapped in uiThread because these callbacks can come from the event subscriptions rather
        // than the main thread.
        uiThread {
            navigation.j(R.id.action_undefinedZoneFragment_to_noConfigurationFragment)
        }
    }

    /**
     * The idle state leaves this screen unchanged.
     */
    override fun onIdle() {
    }

    override fun navigateToOuterZone() {
        uiThread {
            navigation.j(R.id.action_undefinedZoneFragment_to_outerZoneFragment)
        }
    }

    override fun hideDescription() {
        uiThread {
            description.visibility = View.GONE
        }
    }

    override fun showLocationError() {
        uiThread {
            description.visibility = View.VISIBLE
            description.setText(R.string.location_refresh_error)
        }
    }

    /**
     * This and showNoGpsState are opposites: refresh is enabled exactly when the no-GPS notice is
     * hidden.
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
            navigation.j(R.id.action_undefinedZoneFragment_to_noMdmFragment)
        }
    }

    override fun navigateToInnerZone() {
        uiThread {
            navigation.j(R.id.action_undefinedZoneFragment_to_innerZoneFragment)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
