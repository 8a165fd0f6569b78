/*
 * Shows the inner-zone screen and serves as the InnerZoneView that InnerZonePresenter drives.
 * Dagger fills the presenter in onAttach, onViewCreated takes the NavController and wires the
 * refresh button, and onStart registers the fragment with the presenter and its chain, then
 * subscribes to the merged zone and configuration listeners and to the GPS event bus. onStop
 * detaches the view and clears those subscriptions, so they live only while the fragment is
 * started. The presenter calls back into the show, hide, enable, disable and navigate methods,
 * every one of which except navigateToInnerZone does its view work inside MainThreadRunner.run.
 */
package pl.solberia.geofencing.view.inzone

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import inzone.InnerZonePresenter
import inzone.InnerZoneClickListener
import inzone.InnerZoneView
import inzone.ViewEventObserver
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_inner_zone.*
import pl.solberia.geofencing.R
import util.MainThreadRunner
import java.util.concurrent.TimeUnit
import app.velririo.FunctionAdapter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function
import dagger.android.support.AndroidSupportInjection
import androidx.navigation.NavController
import androidx.navigation.Navigation

class InnerZoneFragment : Fragment(), InnerZoneView {
    @Inject
    lateinit var presenter: InnerZonePresenter

    lateinit var navigation: NavController

    override fun onAttach(context: Context) {
        // Injecting before super.onAttach fills presenter before any later lifecycle callback
        // reads it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstance: Bundle?): View =
            inflater.inflate(R.layout.fragment_inner_zone, parent, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // navigation is lateinit, so a navigate call arriving before this line runs throws
        // UninitializedPropertyAccessException.
        navigation = Navigation.findNavController(view)
        refresh.setOnClickListener(InnerZoneClickListener(this))
    }

    override fun onStart() {
        super.onStart()
        // presenter.view points at this fragment only between onStart and onStop.
        presenter.view = this
        presenter.chain.attach(this)

        // Zone and configuration changes, at most one per second
        val configurationChangedListener = presenter.listeners
        // Merge passes on events from any of the three listeners, and debounce sends one only
        // after a full second with no newer event, so three events 200 ms apart give a single
        // emission, the last one.
        val configurationChanges = Observable.merge(configurationChangedListener.leftZoneListener.listen(), configurationChangedListener.mdmUninstalledListener.listen(), configurationChangedListener.configurationDelListener.listen())
                .debounce(1, TimeUnit.SECONDS)
        // Both results go to presenter.disposables, which onStop clears. onStart repeats this on every
        // start, so keep the two paired.
        presenter.disposables.add(configurationChanges.doOnNext(ViewEventObserver(presenter, this)).subscribe())

        val gpsStates = presenter.gpsEventBus.listen()
        // FunctionAdapter turns each GPS state into a Completable, and flatMapCompletable
        // subscribes to every one of them as they arrive rather than waiting for the previous one
        // to finish.
        presenter.disposables.add(gpsStates.flatMapCompletable(FunctionAdapter(presenter, 4) as Function<Any, CompletableSource>).subscribe())

        // This runs after presenter.view and both subscriptions are set, so any callback it causes
        // finds the view attached.
        presenter.handleGpsState.refresh()
    }

    override fun onStop() {
        super.onStop()
        // Undoing what onStart set up lets the next onStart add fresh subscriptions without
        // doubling them.
        presenter.view = null
        presenter.disposables.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showRefreshError() {
        MainThreadRunner.run {
            // The description text is hidden by default in this flow and only becomes visible to
            // show this error.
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
            // The refresh button and the noGps notice always change together: refresh on hides the
            // notice, refresh off shows it.
            noGps.visibility = View.GONE
        }
    }

    override fun disableRefresh() {
        MainThreadRunner.run {
            refresh.isEnabled = false
            noGps.visibility = View.VISIBLE
        }
    }

    override fun navigateToNoConfiguration() {
        MainThreadRunner.run {
            // NavController throws IllegalArgumentException if this fragment is no longer the
            // current destination, since the action id is only defined from here.
            navigation.navigate(R.id.action_innerZoneFragment_to_noConfigurationFragment)
        }
    }

    override fun navigateToUndefinedZone() {
        MainThreadRunner.run {
            navigation.navigate(R.id.action_innerZoneFragment_to_undefinedZoneFragment)
        }
    }

    override fun navigateToOuterZone() {
        MainThreadRunner.run {
            navigation.navigate(R.id.action_innerZoneFragment_to_outerZoneFragment)
        }
    }

    override fun navigateToNoMdm() {
        MainThreadRunner.run {
            navigation.navigate(R.id.action_innerZoneFragment_to_noMdmFragment)
        }
    }

    // Already showing the inner zone
    override fun navigateToInnerZone() {}

    companion object {
        const val INITIAL_STATE = 0
    }
}
