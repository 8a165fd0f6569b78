/*
 * Drives the no-configuration screen from two event sources. On each start the fragment attaches
 * itself to presenter.viewPresenter, then merges the primary and secondary listener streams and
 * debounces them. Every event that gets through runs a MessageTask built from presenter and this
 * fragment. The subscription is held in presenter.disposables and cleared in onStop. The navigate
 * methods use the controller captured in onViewCreated, so they rely on the view having been
 * created.
 */
package pl.solberia.geofencing.view.noconfiguration

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import app.jobs.MessageTask
import jobs.NoConfigurationView

import pl.solberia.geofencing.R

import io.reactivex.rxjava3.core.Observable
import reactive.debounced

import androidx.navigation.NavController

import routing.UiController

import threading.MainThreadRunner
import dagger.android.support.AndroidSupportInjection
import androidx.navigation.Navigation

/**
 * Screen shown with no configuration. Each navigate method except navigateToNoConfiguration leaves
 * it through its own navigation action.
 */
class NoConfigurationFragment : Fragment(), NoConfigurationView
{
    public lateinit var presenter : UiController
    private lateinit var navigation : NavController
    override fun onStop() {
        super.onStop()
        presenter.disposables.clear()
    }
    override fun onStart() {
        super.onStart()
        // Attaching before the subscription starts means the view presenter already holds this
        // fragment when the first event is handled.
        presenter.viewPresenter.attach(this)
        val sources = presenter.listeners
        val merged = Observable.merge(sources.primaryListener.listen(), sources.secondaryListener.listen())
        // Debounces the merged events by one second.
        val debounced = merged.debounced()
        val events = debounced.doOnNext(MessageTask(presenter, this, 0))
        // subscribe() starts the chain. Adding the result to presenter.disposables lets onStop
        // dispose it.
        presenter.disposables.add(events.subscribe())
    }
    override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
        navigation = Navigation.findNavController(view)
    }
    override fun onAttach(context : Context) {
        AndroidSupportInjection.inject(this)
        // Injection runs before super.onAttach so presenter is filled before onStart reads it.
        super.onAttach(context)
    }
    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View {
        return inflater.inflate(R.layout.fragment_no_configuration, container, false)
    }
    // Already on this screen.
    override fun navigateToNoConfiguration() {}
    override fun navigateToUndefinedZone() {
        // The navigate call runs through MainThreadRunner, as in each of the destination methods
        // below.
        MainThreadRunner.run { navigation.navigate(R.id.action_noConfigurationFragment_to_undefinedZoneFragment) }
    }
    override fun navigateToOuterZone() {
        MainThreadRunner.run { navigation.navigate(R.id.action_noConfigurationFragment_to_outerZoneFragment) }
    }
    override fun navigateToNoMdm() {
        MainThreadRunner.run { navigation.navigate(R.id.action_noConfigurationFragment_to_noMdmFragment) }
    }
    override fun navigateToInnerZone() {
        MainThreadRunner.run { navigation.navigate(R.id.action_noConfigurationFragment_to_innerZoneFragment) }
    }
}
