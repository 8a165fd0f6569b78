/*
 * Shows the clear-data screen and switches to the disallowed screen once a configuration exists.
 * Injection in onAttach fills presenter. onViewCreated captures the navigation controller and
 * wires the clear button. onStart subscribes to presenter.listener events and hands each one to a
 * TransitionRxFunction built from this fragment. onStop clears presenter.disposables, so events
 * are handled only between onStart and onStop.
 */
package pl.solberia.geofencing.view.managespace

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.Fragment

import app.geofence.handlers.TransitionRxFunction

import pl.solberia.geofencing.R

import androidx.navigation.NavController

import threading.MainThreadRunner

import ui.ClearDataAllowedView
import app.ui.ClearDataController
import app.ui.ViewClickListener
import dagger.android.support.AndroidSupportInjection
import androidx.navigation.Navigation

class ClearDataAllowedFragment : Fragment(), ClearDataAllowedView
{
    public lateinit var presenter : ClearDataController
    private lateinit var navigation : NavController
    override fun onStop() {
        super.onStop()
        presenter.disposables.clear()
    }
    override fun onStart() {
        super.onStart()
        // Clearing may already be blocked before any new event arrives.
        if (presenter.repo.getConfiguration() != null) {
            showDisallowedView()
        }
        val events = presenter.listener.listen().doOnNext(TransitionRxFunction(this, 1))
        // The subscription is stored in presenter.disposables so the clear in onStop ends it. The
        // stream only starts on subscribe(); doOnNext alone runs nothing.
        presenter.disposables.add(events.subscribe())
    }
    override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
        navigation = Navigation.findNavController(view)
        view.findViewById<Button>(R.id.clearAppDataButton).setOnClickListener(ViewClickListener(this, 0))
    }
    override fun onAttach(context : Context) {
        // Injecting before super.onAttach fills presenter before any later callback reads it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }
    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View {
        return inflater.inflate(R.layout.fragment_clear_data_allowed, container, false)
    }
    override fun showDisallowedView() {
        MainThreadRunner.run { navigation.navigate(R.id.action_clearDataAllowedFragment_to_clearDataDisallowedFragment) }
    }
}
