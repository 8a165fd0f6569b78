package pl.solberia.geofencing.view.inzone

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.datepicker.c_2
import inzone.InnerZoneClickListener
import inzone.InnerZoneView
import inzone.ViewEventObserver
import javax.inject.Inject
import n3.k_2
import kotlinx.android.synthetic.main.fragment_inner_zone.*
import pl.solberia.geofencing.R
import u0.f0_2
import u0.i_2
import u0.j
import util.MainThreadRunner
import java.util.concurrent.TimeUnit
import app.velririo.FunctionAdapter

/**
 * Screen for the inner zone. The presenter drives it through InnerZoneView, and every method that
 * touches views runs through MainThreadRunner.
 */
class InnerZoneFragment : Fragment(), InnerZoneView {
    @Inject
    lateinit var presenter: c_2

    lateinit var navigation: i_2

    override fun onAttach(context: Context) {
        androidx.activity.n.u(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstance: Bundle?): View =
            inflater.inflate(R.layout.fragment_inner_zone, parent, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned here, so a navigateTo call before onViewCreated would throw on the
        // uninitialized lateinit.
        navigation = f0_2.a(view)
        refresh.setOnClickListener(InnerZoneClickListener(this))
    }

    override fun onStart() {
        super.onStart()
        // presenter.h points at this fragment only between onStart and onStop.
        presenter.h = this
        presenter.f.attach(this)

        // Zone and configuration changes, at most one per second
        val configurationChangedListener = presenter.a
        val configurationChanges = k_2.merge(configurationChangedListener.leftZoneListener.listen(), configurationChangedListener.mdmUninstalledListener.listen(), configurationChangedListener.configurationDelListener.listen())
                .debounce(1, TimeUnit.SECONDS)
        // Both results go to presenter.g, which onStop clears. onStart repeats this on every
        // start, so keep the two paired.
        androidx.activity.n.e(androidx.activity.n.m(z3.e_2(configurationChanges, ViewEventObserver(presenter, this))), presenter.g)

        val gpsStates = presenter.d.listen()
        androidx.activity.n.e(androidx.activity.n.l(z3.k_2(gpsStates, FunctionAdapter(presenter, 4))), presenter.g)

        presenter.e.refresh()
    }

    override fun onStop() {
        super.onStop()
        presenter.h = null
        presenter.g.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showRefreshError() {
        // Android views may only be changed on the main thread, hence the MainThreadRunner wrapper
        // here and below.
        MainThreadRunner.run {
            description.visibility = View.VISIBLE
            description.setText(R.string.location_refresh_error)
        }
    }

    override fun hideDescription() {
        MainThreadRunner.run {
            description.visibility = View.GONE
        }
    }

    override fun enableRefresh() {
        MainThreadRunner.run {
            refresh.isEnabled = true
            noGps.visibility = View.GONE
        }
    }

    /**
     * This and enableRefresh keep the refresh button and the noGps notice in opposite states.
     */
    override fun disableRefresh() {
        MainThreadRunner.run {
            refresh.isEnabled = false
            noGps.visibility = View.VISIBLE
        }
    }

    override fun navigateToNoConfiguration() {
        MainThreadRunner.run {
            navigation.j(R.id.action_innerZoneFragment_to_noConfigurationFragment)
        }
    }

    override fun navigateToUndefinedZone() {
        MainThreadRunner.run {
            navigation.j(R.id.action_innerZoneFragment_to_undefinedZoneFragment)
        }
    }

    override fun navigateToOuterZone() {
        MainThreadRunner.run {
            navigation.j(R.id.action_innerZoneFragment_to_outerZoneFragment)
        }
    }

    override fun navigateToNoMdm() {
        MainThreadRunner.run {
            navigation.j(R.id.action_innerZoneFragment_to_noMdmFragment)
        }
    }

    // Already showing the inner zone
    override fun navigateToInnerZone() {}

    companion object {
        const val INITIAL_STATE = 0
    }
}
