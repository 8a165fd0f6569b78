package pl.solberia.geofencing.zones

import android.content.Intent
import android.net.Uri
import app.sync.ZoneState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import pl.solberia.geofencing.AppTestRunner
import pl.solberia.geofencing.R
import pl.solberia.geofencing.TestSupport
import pl.solberia.geofencing.TestSupport.app
import pl.solberia.geofencing.receiver.TransitionsReceiver
import pl.solberia.geofencing.view.nomdm.NoMdmFragment
import pl.solberia.geofencing.zones.ZonesSupport.ENTER
import pl.solberia.geofencing.zones.ZonesSupport.EXIT
import pl.solberia.geofencing.zones.ZonesSupport.LOCATION_NOTIFICATION
import pl.solberia.geofencing.zones.ZonesSupport.SYNC_ACTIONS
import pl.solberia.geofencing.zones.ZonesSupport.ZONE_NOTIFICATION
import pl.solberia.geofencing.zones.ZonesSupport.applied
import pl.solberia.geofencing.zones.ZonesSupport.coordinator
import pl.solberia.geofencing.zones.ZonesSupport.graph
import pl.solberia.geofencing.zones.ZonesSupport.stored
import pl.solberia.geofencing.zones.ZonesSupport.jobs
import pl.solberia.geofencing.zones.ZonesSupport.lastZoneChange
import pl.solberia.geofencing.zones.ZonesSupport.notification
import pl.solberia.geofencing.zones.ZonesSupport.requests
import stubs.mdm.MdmStandInService

/** One test a job: a configuration stored by the MDM, then what Android and Play services deliver. */
@RunWith(AppTestRunner::class)
class ZoneJobsTest {

    @Test
    fun storedConfigurationIsRegisteredWithPlayServices() {
        stored()
        // Play services is absent: what it is handed is the mutable broadcast to TransitionsReceiver.
        val intent = ZonesSupport.registered()!!
        assertTrue(intent.isBroadcast)
        assertFalse(intent.isImmutable)
        assertEquals(TransitionsReceiver::class.java.name, shadowOf(intent).savedIntent.component!!.className)
        // The applied flag is set only once registration has gone through.
        assertTrue(coordinator().configurationStateRepo.isApplied())
    }

    @Test
    fun geofenceEnterThenExit() {
        // Entering Office applies its zero-delay a-notify at once and schedules a-lock, whose
        // delay is 60000 ms.
        val mdm = stored()
        ZonesSupport.transition(ENTER, "Office")
        assertEquals("In the office", notification(ZONE_NOTIFICATION))
        assertEquals(ZoneState.IN_ZONE, graph().controller.handleTransition.currentZoneStateRepo.getState())
        val lock = jobs.allPendingJobs.single()
        assertEquals(1, lock.id) // lock: ordinal + 1
        assertEquals(60000L, lock.minLatencyMillis)
        assertEquals("a-lock", lock.extras.getString("extraKey"))
        // Only the immediate action is listed as applied; a-lock waits for its job.
        assertEquals("[\"a-notify\"]", applied())
        assertEquals("Office", lastZoneChange(mdm)["to"].asString)
        // Applying a-notify sends the first sync.
        assertEquals(1, requests(mdm, SYNC_ACTIONS).size)

        // The outer zone has no actions: the pending lock job is cancelled and the applied list is
        // emptied, which is the second sync.
        ZonesSupport.transition(EXIT, "Office")
        assertEquals("Outside", notification(ZONE_NOTIFICATION))
        assertEquals(ZoneState.OUT_OF_ZONES, graph().controller.handleTransition.currentZoneStateRepo.getState())
        assertTrue(jobs.allPendingJobs.isEmpty())
        assertEquals("[]", applied())
        assertEquals("Office", lastZoneChange(mdm)["from"].asString)
        // Leaving for the outer zone, zone.changed names only the zone left; the payload has no
        // "to" key.
        assertFalse(lastZoneChange(mdm).has("to"))
        assertEquals(2, requests(mdm, SYNC_ACTIONS).size)
    }

    @Test
    fun delayedActionsJobMarksItAppliedAndSyncs() {
        val mdm = stored()
        ZonesSupport.transition(ENTER, "Office")
        // Runs the lock job (id 1) at once instead of waiting out its 60000 ms.
        val service = ZonesSupport.runJob(jobs.getPendingJob(1)!!)
        assertTrue(shadowOf(service).isJobFinished)
        assertTrue(applied().contains("a-lock"))
        // Two syncs: one from a-notify on entering, one from this job applying a-lock.
        assertEquals(2, requests(mdm, SYNC_ACTIONS).size)
    }

    @Test
    fun locationSwitchedOffThenOn() {
        stored()
        // Subscribed before the switch so every GPS state the event bus emits is recorded;
        // distinct() tolerates repeated emissions of the same state.
        val gps = coordinator().eventBus.listen().test()
        ZonesSupport.setLocation(false)
        assertEquals(app.getString(R.string.no_gps), notification(LOCATION_NOTIFICATION))
        // Switching location off also clears the applied flag, so switching it on must register
        // the geofences again.
        assertFalse(coordinator().configurationStateRepo.isApplied())
        ZonesSupport.setLocation(true)
        assertNull(notification(LOCATION_NOTIFICATION))
        assertTrue(coordinator().configurationStateRepo.isApplied()) // registered again
        assertEquals(listOf(false, true), gps.values().distinct())
    }

    @Test
    fun mdmPackageRemovedLeadsTheScreensToNoMdm() {
        stored()
        val activity = TestSupport.launch()
        // Checked first, so the switch to NoMdmFragment below can only come from the removal
        // broadcast.
        assertFalse(TestSupport.screen(activity) is NoMdmFragment)
        shadowOf(app.packageManager).removePackage(MdmStandInService.PACKAGE)
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + MdmStandInService.PACKAGE)))
        TestSupport.settle()
        assertTrue(TestSupport.screen(activity) is NoMdmFragment)
    }
}
