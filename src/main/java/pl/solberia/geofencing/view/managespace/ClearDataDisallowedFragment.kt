/*
 * Shows the disallowed clear-data screen and returns to the allowed screen through
 * showAllowedView. While started, it merges the primary and secondary listener streams from
 * presenter, debounces them and passes each event that gets through to an ActionAdapter built from
 * this fragment. The subscription sits in presenter.disposables from onStart until onStop clears
 * it. showAllowedView needs the navigation controller captured in onViewCreated.
 */
package pl.solberia.geofencing.view.managespace

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import pl.solberia.geofencing.R

import io.reactivex.rxjava3.core.Observable
import reactive.debounced

import app.velririo.ActionAdapter

import androidx.navigation.NavController

import threading.MainThreadRunner

import ui.ClearDataDisallowedView
import app.ui.ListenerHolder
import dagger.android.support.AndroidSupportInjection
import androidx.navigation.Navigation

class ClearDataDisallowedFragment : Fragment(), ClearDataDisallowedView
{
    public lateinit var presenter : ListenerHolder
        private lateinit var navigation : NavController

    override fun onStop() {
        super.onStop()
        presenter.disposables.clear()
    }
    override fun onStart() {
        super.onStart()
        val sources = presenter.listeners
        // merge passes on events from both listeners in the order they arrive, so either one can
        // reach the handler. An error from either listener ends the merged stream.
        val merged = Observable.merge(sources.primaryListener.listen(), sources.secondaryListener.listen())
        // Debounces the merged events by one second.
        val debounced = merged.debounced()
        val events = debounced.doOnNext(ActionAdapter(this, 2))
        presenter.disposables.add(events.subscribe())
    }
    override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
        navigation = Navigation.findNavController(view)
    }
    override fun onAttach(context : Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }
    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View {
        return inflater.inflate(R.layout.fragment_clear_data_disallowed, container, false)
    }
    override fun showAllowedView() {
        MainThreadRunner.run { navigation.navigate(R.id.action_clearDataDisallowedFragment_to_clearDataAllowedFragment) }
    }
}
