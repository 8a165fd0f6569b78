/*
 * Shows the outer-zone screen and lets an injected presenter drive it through the OuterZoneView
 * callbacks. onResume subscribes two streams into presenter.disposables, and onPause clears them.
 * The first stream merges zone, MDM and configuration events, debounces them and hands them to
 * MessageTask. The second turns each GPS event into a completable through TransitionRxFunction.
 * The callbacks change views or navigate inside MainThreadRunner.run, using the controller stored
 * in onViewCreated, so they must not run before that method.
 */
package pl.solberia.geofencing.view.outerzone

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.geofence.handlers.TransitionRxFunction
import app.jobs.MessageTask
import app.outerzone.OuterZoneClickListener
import app.outerzone.OuterZoneSession
import app.outerzone.OuterZoneView
import pl.solberia.geofencing.R
import threading.MainThreadRunner
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function
import dagger.android.support.AndroidSupportInjection
import androidx.navigation.NavController
import androidx.navigation.Navigation

class OuterZoneFragment : Fragment(), OuterZoneView
{
	companion object
	{
		const val INITIAL_VALUE: Int = 0;
	}

	@Inject
	lateinit var presenter: OuterZoneSession
	private lateinit var navigation: NavController

	override fun onAttach(context: Context)
	{
		// Injection comes before super.onAttach, so presenter is set before any later lifecycle
		// method reads it.
		AndroidSupportInjection.inject(this)
		super.onAttach(context)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
			inflater.inflate(R.layout.fragment_outer_zone, container, false)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// The navigate methods read this lateinit field, and calling one before this line throws
		// UninitializedPropertyAccessException.
		navigation = Navigation.findNavController(view);
		requireView().findViewById<Button>(R.id.refresh).setOnClickListener(OuterZoneClickListener(this));
	}

	override fun onDestroyView()
	{
		super.onDestroyView()
	}

	// Undoes what onResume sets: the error callback is dropped and clear() is called on the same
	// disposables container that onResume subscribes into.
	override fun onPause()
	{
		super.onPause();
		presenter.errorCallback = null;
		presenter.disposables.clear();
	}

	override fun onResume()
	{
		super.onResume();
		// Set while resumed so the presenter can report failures to this view, such as through
		// showRefreshError; onPause sets it back to null.
		presenter.errorCallback = this;
		presenter.chain.show(this);
		// Zone, MDM and configuration events are merged into one stream
		val merger = Observable.merge(
				presenter.listener.reachZoneListener.listen(),
				presenter.listener.mdmUninstalledListener.listen(),
				presenter.listener.configurationDelListener.listen()
		);
		val unit = TimeUnit.SECONDS;
		// An event passes only after one second with no newer event. For example, a zone event
		// followed 0.5 s later by an MDM event yields only the MDM event, one second after it
		// arrives.
		val debounce = merger.debounce(1, unit);
		val listener = debounce.doOnNext(MessageTask(presenter, this, 1));
		presenter.disposables.add(listener.subscribe());
		val location = presenter.gpsEventBus.listen();
		val function = TransitionRxFunction(presenter, 1);
		// flatMapCompletable subscribes to each GPS event's completable as the event arrives,
		// without waiting for earlier ones to finish, and emits no items itself.
		val gpsConsumer = location.flatMapCompletable(function as Function<Any, CompletableSource>);
		presenter.disposables.add(gpsConsumer.subscribe());
		presenter.handleGpsState.check();
	}

	override fun showRefreshError()
	{
		// Wrapped so the view changes run through MainThreadRunner; requireView() throws if the
		// view is gone by the time this runs.
		MainThreadRunner.run {
			requireView().findViewById<TextView>(R.id.description).setVisibility(View.VISIBLE);
			requireView().findViewById<TextView>(R.id.description).setText(R.string.location_refresh_error);
		}
	}

	override fun hideDescription()
	{
		MainThreadRunner.run {
			requireView().findViewById<TextView>(R.id.description).setVisibility(View.GONE);
		}
	}

	override fun showGpsAvailable()
	{
		MainThreadRunner.run {
			requireView().findViewById<Button>(R.id.refresh).setEnabled(true);
			requireView().findViewById<TextView>(R.id.noGps).setVisibility(View.GONE);
		}
	}

	override fun showNoGps()
	{
		MainThreadRunner.run {
			// Refresh stays disabled while GPS is off; showGpsAvailable turns it on again and
			// hides this notice.
			requireView().findViewById<Button>(R.id.refresh).setEnabled(false);
			requireView().findViewById<TextView>(R.id.noGps).setVisibility(View.VISIBLE);
		}
	}

	override fun navigateToNoConfiguration()
	{
		MainThreadRunner.run {
			navigation.navigate(R.id.action_outerZoneFragment_to_noConfigurationFragment);
		}
	}

	override fun navigateToUndefinedZone()
	{
		MainThreadRunner.run {
			navigation.navigate(R.id.action_outerZoneFragment_to_undefinedZoneFragment);
		}
	}

	override fun navigateToOuterZone()
	{
	}

	override fun navigateToNoMdm()
	{
		MainThreadRunner.run {
			navigation.navigate(R.id.action_outerZoneFragment_to_noMdmFragment);
		}
	}

	override fun navigateToInnerZone()
	{
		MainThreadRunner.run {
			navigation.navigate(R.id.action_outerZoneFragment_to_innerZoneFragment);
		}
	}
}
