/*
 * Drives the app's status screens through each state under Robolectric and checks which fragment
 * is shown, how the zone screens' refresh button limits and reports location requests, and how
 * they react to the location switch. States come from the helpers: installMdm and removeMdm change
 * the MDM package, command sends ADD or DEL, and transition fakes Play services' enter and exit
 * broadcasts. Each helper settles the looper long enough for the screens' debounced re-routing, so
 * every assertion sees the screen that settled. assertShows also checks a newly built activity, so
 * each screen must follow from stored state and not only from events the running activity saw.
 */
package pl.solberia.geofencing.screens

import android.app.PendingIntent
import android.app.PendingIntent.FLAG_NO_CREATE
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.location.Geofence.GEOFENCE_TRANSITION_ENTER
import com.google.android.gms.location.Geofence.GEOFENCE_TRANSITION_EXIT
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.solberia.geofencing.AppTestRunner
import pl.solberia.geofencing.R
import pl.solberia.geofencing.TestSupport.app
import pl.solberia.geofencing.TestSupport.installMdm
import pl.solberia.geofencing.TestSupport.launch
import pl.solberia.geofencing.TestSupport.screen
import pl.solberia.geofencing.TestSupport.settle
import pl.solberia.geofencing.TestSupport.texts
import pl.solberia.geofencing.screens.ScreenSupport.ADD
import pl.solberia.geofencing.screens.ScreenSupport.DEL
import pl.solberia.geofencing.screens.ScreenSupport.command
import pl.solberia.geofencing.screens.ScreenSupport.location
import pl.solberia.geofencing.screens.ScreenSupport.locationRequests
import pl.solberia.geofencing.screens.ScreenSupport.onEachZoneScreen
import pl.solberia.geofencing.screens.ScreenSupport.removeMdm
import pl.solberia.geofencing.screens.ScreenSupport.transition
import pl.solberia.messenger.data.ResponseStatus.SUCCESS
import pl.solberia.geofencing.view.GeofenceActivity
import pl.solberia.geofencing.view.inzone.InnerZoneFragment
import pl.solberia.geofencing.view.noconfiguration.NoConfigurationFragment
import pl.solberia.geofencing.view.nomdm.NoMdmFragment
import pl.solberia.geofencing.view.outerzone.OuterZoneFragment
import pl.solberia.geofencing.view.undefinedzone.UndefinedZoneFragment
import kotlin.reflect.KClass

@RunWith(AppTestRunner::class)
class StatusScreensTest {

    /** The shown screen has re-routed to expected, and a fresh start of the status screens lands there too. */
    private fun assertShows(activity: FragmentActivity, expected: KClass<out Fragment>) {
        // The running activity is checked first; it has to re-route by itself from the broadcast
        // or command that changed the state.
        assertEquals(expected.java, screen(activity).javaClass)
        // setup() takes the new activity through create, start and resume; settle(300) lets its
        // status screens pick a fragment, and it is destroyed afterwards so only the original
        // activity is left for the next step.
        val fresh = Robolectric.buildActivity(GeofenceActivity::class.java).setup()
        settle(300)
        assertEquals(expected.java, screen(fresh.get()).javaClass)
        fresh.pause().stop().destroy()
    }

    @Test
    fun eachStateShowsItsScreenInChainOrder() {
        // Launch: the splash opens the database and hands over to the status screens.
        val activity = launch()
        // The no-MDM screen's texts are exactly title, description and download button, in that
        // order.
        assertEquals(listOf(app.getString(R.string.no_mdm_title), app.getString(R.string.no_mdm_description),
            app.getString(R.string.download_mdm)), texts(screen(activity)))
        assertShows(activity, NoMdmFragment::class)
        var mdm = installMdm(SUCCESS)
        assertShows(activity, NoConfigurationFragment::class)
        // ADD stores a one-zone configuration, but no transition has arrived yet, so the zone is
        // still undefined.
        command(mdm, ADD)
        assertShows(activity, UndefinedZoneFragment::class)
        transition(GEOFENCE_TRANSITION_ENTER)
        assertShows(activity, InnerZoneFragment::class)
        transition(GEOFENCE_TRANSITION_EXIT)
        assertShows(activity, OuterZoneFragment::class)
        // No MDM comes first of all: a stored configuration does not matter without it.
        removeMdm()
        assertShows(activity, NoMdmFragment::class)
        mdm = installMdm(SUCCESS)
        // The configuration and the last exit both outlived the removal, so reinstalling lands on
        // the outer zone again.
        assertShows(activity, OuterZoneFragment::class)
        // DEL drops the configuration; the MDM check passes, so the next screen in the chain is no
        // configuration.
        command(mdm, DEL)
        assertShows(activity, NoConfigurationFragment::class)
    }

    @Test
    fun refreshAsksForOneFixASecondAndShowsTheOutcome() {
        val mdm = installMdm(SUCCESS)
        onEachZoneScreen(mdm, launch()) { screen ->
            val requests = locationRequests(screen)
            val refresh = screen.requireView().findViewById<View>(R.id.refresh)
            val description = screen.requireView().findViewById<TextView>(R.id.description)
            // Two taps 500 ms apart: the second is inside the one-second window after the first,
            // so the counter stays at 1.
            refresh.performClick()
            settle(500)
            refresh.performClick()
            assertEquals(1, requests.requests)
            // Play services adds the fix to the request's pending intent, so it has to stay mutable
            assertFalse(shadowOf(PendingIntent.getBroadcast(app, 986, Intent(), FLAG_NO_CREATE)).isImmutable)
            // 500 + 600 = 1100 ms since the first tap, past the window, so the next tap reaches
            // Play services again.
            settle(600)
            // The failing request is still counted (2) and the error text becomes visible in the
            // description.
            requests.fails = true
            refresh.performClick()
            settle(100)
            assertEquals(2, requests.requests)
            assertEquals(View.VISIBLE, description.visibility)
            assertEquals(app.getString(R.string.location_refresh_error), description.text.toString())
            // Another 1000 ms clears the window opened by the failed tap; a successful request (3)
            // hides the description again.
            settle(1000)
            requests.fails = false
            refresh.performClick()
            settle(100)
            assertEquals(3, requests.requests)
            assertEquals(View.GONE, description.visibility)
        }
    }

    @Test
    fun locationOffDisablesRefreshAndShowsTheNotice() {
        val mdm = installMdm(SUCCESS)
        onEachZoneScreen(mdm, launch()) { screen ->
            val refresh = screen.requireView().findViewById<View>(R.id.refresh)
            val noGps = screen.requireView().findViewById<View>(R.id.noGps)
            location(false)
            assertFalse(refresh.isEnabled)
            assertEquals(View.VISIBLE, noGps.visibility)
            location(true)
            assertTrue(refresh.isEnabled)
            assertEquals(View.GONE, noGps.visibility)
        }
    }
}
