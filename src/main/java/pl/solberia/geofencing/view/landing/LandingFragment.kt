/*
 * Start screen that implements LandingView and sends the user to one of the five status screens.
 * It gets a ChainWrapper injected in onAttach, casts its chain to Presenter and attaches itself in
 * onViewCreated, which throws ClassCastException if the chain is some other type. Unlike the
 * inner-zone screen, it attaches once per view and has no start or stop handling.
 */
package pl.solberia.geofencing.view.landing

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import chain.LandingView
import javax.inject.Inject
import pl.solberia.geofencing.R
import util.MainThreadRunner
import app.activity.ChainWrapper
import transition.Presenter
import dagger.android.support.AndroidSupportInjection
import androidx.navigation.NavController
import androidx.navigation.Navigation

class LandingFragment : Fragment(), LandingView {
    @Inject
    lateinit var presenter: ChainWrapper

    lateinit var navigation: NavController

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
            = inflater.inflate(R.layout.fragment_landing, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // navigation is set before the attach below, so a navigate callback fired during attach
        // already has a controller.
        navigation = Navigation.findNavController(view)

        // toolbarInfo lives in the activity's layout; the two safe calls make this do nothing when
        // there is no activity or the view is missing.
        activity?.findViewById<TextView>(R.id.toolbarInfo)?.setText(R.string.status)

        (presenter.chain as Presenter).attach(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun navigateToNoConfiguration() {
        MainThreadRunner.run {
            navigation.navigate(R.id.action_landingFragment_to_noConfigurationFragment)
        }
    }

    override fun navigateToUndefinedZone() {
        MainThreadRunner.run {
            navigation.navigate(R.id.action_landingFragment_to_undefinedZoneFragment)
        }
    }

    override fun navigateToOuterZone() {
        MainThreadRunner.run {
            navigation.navigate(R.id.action_landingFragment_to_outerZoneFragment)
        }
    }

    override fun navigateToNoMdm() {
        MainThreadRunner.run {
            navigation.navigate(R.id.action_landingFragment_to_noMdmFragment)
        }
    }

    /**
     * Each navigate method maps to one action from the landing destination and, like the others,
     * works only while this fragment is the current destination.
     */
    override fun navigateToInnerZone() {
        MainThreadRunner.run {
            navigation.navigate(R.id.action_landingFragment_to_innerZoneFragment)
        }
    }
}
