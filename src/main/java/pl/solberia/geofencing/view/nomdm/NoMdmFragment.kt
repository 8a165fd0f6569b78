/*
 * Drives the no-MDM screen. onStart gives presenter this fragment through both presenter.view and
 * viewPresenter.attach. It then subscribes to debounced MDM-install events and passes each one to
 * a ViewConsumer built from presenter and this fragment. onStop drops presenter.view and clears
 * presenter.disposables. The download button is wired in onViewCreated. showDownloadError rewrites
 * the title and hides the description, and the navigate methods move to four other screens.
 */
package pl.solberia.geofencing.view.nomdm

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment

import app.geofence.ui.EulaOrNoMdmClickListener

import pl.solberia.geofencing.R

import reactive.debounced

import androidx.navigation.NavController

import app.subscription.DownloadSession
import subscription.NoMdmView
import app.subscription.ViewConsumer

import threading.MainThreadRunner
import dagger.android.support.AndroidSupportInjection
import androidx.navigation.Navigation

class NoMdmFragment : Fragment(), NoMdmView
{
    public lateinit var presenter : DownloadSession
    private lateinit var navigation : NavController

    override fun onStop() {
        super.onStop()
        // Clearing presenter.view before the disposables leaves the presenter with no reference to
        // the stopped fragment.
        presenter.view = null
        presenter.disposables.clear()
    }
    override fun onStart() {
        super.onStart()
        // Both presenter.view and the view presenter are set before the subscription below, so the
        // first handled event already sees this fragment.
        presenter.view = this
        presenter.viewPresenter.attach(this)
        // Only the MDM package's install goes through. Other installs are ignored.
        val mdmInstalled = presenter.mdmInstalledListener.mdmInstalledListener.observeMdmInstalled()
        // Debounces the install events by one second.
        val debounced = mdmInstalled.debounced()
        val events = debounced.doOnNext(ViewConsumer(presenter, this))
        presenter.disposables.add(events.subscribe())
    }
    override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
        navigation = Navigation.findNavController(view)
        view.findViewById<Button>(R.id.downloadMdm).setOnClickListener(EulaOrNoMdmClickListener(this, 1))
    }
    override fun onAttach(context : Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }
    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View {
        return inflater.inflate(R.layout.fragment_no_mdm, container, false)
    }
    // Already on this screen.
    override fun navigateToNoMdm() {}
    override fun showDownloadError() {
        MainThreadRunner.run {
            // view!! expects the fragment's view to still exist when MainThreadRunner runs this
            // block. If there is no view, it throws a NullPointerException.
            view!!.findViewById<TextView>(R.id.title).setText(R.string.download_mdm_error)
            // GONE takes the description out of the layout, so unlike INVISIBLE it leaves no empty
            // space.
            view!!.findViewById<TextView>(R.id.description).setVisibility(View.GONE)
        }
    }
    override fun navigateToNoConfiguration() {
        MainThreadRunner.run { navigation.navigate(R.id.action_noMdmFragment_to_noConfigurationFragment) }
    }
    override fun navigateToUndefinedZone() {
        MainThreadRunner.run { navigation.navigate(R.id.action_noMdmFragment_to_undefinedZoneFragment) }
    }
    override fun navigateToOuterZone() {
        MainThreadRunner.run { navigation.navigate(R.id.action_noMdmFragment_to_outerZoneFragment) }
    }
    override fun navigateToInnerZone() {
        MainThreadRunner.run { navigation.navigate(R.id.action_noMdmFragment_to_innerZoneFragment) }
    }
}
