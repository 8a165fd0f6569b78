package pl.solberia.geofencing.zones

import android.app.job.JobInfo
import android.content.ComponentName
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.os.PersistableBundle
import app.monitor.PackageRemovedWatcher
import app.sync.ZoneState
import com.google.android.gms.location.GeofenceStatusCodes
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
import pl.solberia.geofencing.TestSupport.settle
import pl.solberia.geofencing.service.ActionsJobService
import pl.solberia.geofencing.zones.ZonesSupport.ENTER
import pl.solberia.geofencing.zones.ZonesSupport.EXIT
import pl.solberia.geofencing.zones.ZonesSupport.LOCATION_NOTIFICATION
import pl.solberia.geofencing.zones.ZonesSupport.SYNC_ACTIONS
import pl.solberia.geofencing.zones.ZonesSupport.ZONE_CHANGED
import pl.solberia.geofencing.zones.ZonesSupport.ZONE_NOTIFICATION
import pl.solberia.geofencing.zones.ZonesSupport.applied
import pl.solberia.geofencing.zones.ZonesSupport.coordinator
import pl.solberia.geofencing.zones.ZonesSupport.graph
import pl.solberia.geofencing.zones.ZonesSupport.stored
import pl.solberia.geofencing.zones.ZonesSupport.jobs
import pl.solberia.geofencing.zones.ZonesSupport.lastZoneChange
import pl.solberia.geofencing.zones.ZonesSupport.notification
import pl.solberia.geofencing.zones.ZonesSupport.requests
import pl.solberia.messenger.data.ResponseStatus
import stubs.mdm.MdmStandInService

/** The rules and error paths the zone jobs rest on. */
@RunWith(AppTestRunner::class)
class ZoneRulesTest {

    @Test
    fun overlappingZonesPickByPriorityAndExitFallsBackToTheOtherEnteredZone() {
        val mdm = stored()
        ZonesSupport.transition(ENTER, "Desk", "Office")
        assertEquals("In the office", notification(ZONE_NOTIFICATION))
        assertEquals("Office", lastZoneChange(mdm)["to"].asString)

        // Desk is still among the entered zones, so leaving Office falls back to Desk instead of
        // the outer zone.
        ZonesSupport.transition(EXIT, "Office")
        assertEquals("At the desk", notification(ZONE_NOTIFICATION))
        assertEquals("Desk", lastZoneChange(mdm)["to"].asString)
        assertEquals("[]", applied()) // Office's notify no longer applies
        // Desk's wipe is scheduled; the lock it does not use is cancelled.
        assertEquals(listOf(2), jobs.allPendingJobs.map { it.id })
    }

    @Test
    fun errorEventChangesNothing() {
        val mdm = stored()
        ZonesSupport.error(GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE)
        assertNull(notification(ZONE_NOTIFICATION))
        assertEquals(ZoneState.NO_INFO, graph().controller.handleTransition.currentZoneStateRepo.getState())
        assertTrue(graph().mapper.repo.getEnteredZones().isEmpty())
        assertTrue(jobs.allPendingJobs.isEmpty())
        assertTrue(requests(mdm, ZONE_CHANGED).isEmpty() && requests(mdm, SYNC_ACTIONS).isEmpty())
    }

    @Test
    fun withoutLocationPermissionNothingIsRegisteredAndLocationChangesShowThePermissionText() {
        ZonesSupport.store(TestSupport.installMdm(ResponseStatus.SUCCESS))
        assertNull(ZonesSupport.registered())
        assertFalse(coordinator().configurationStateRepo.isApplied())
        val gps = coordinator().eventBus.listen().test()
        // The mode-change broadcast is sent directly, without touching the location switch;
        // lacking permission, the app reports GPS as unavailable exactly once.
        app.sendBroadcast(Intent(LocationManager.MODE_CHANGED_ACTION))
        settle()
        assertEquals(app.getString(R.string.location_permission_missing), notification(LOCATION_NOTIFICATION))
        gps.assertValue(false)
    }

    @Test
    fun locationSwitchedOffWithoutConfigurationShowsNoNotification() {
        TestSupport.grantLocation()
        val gps = coordinator().eventBus.listen().test()
        ZonesSupport.setLocation(false)
        assertNull(notification(LOCATION_NOTIFICATION))
        assertEquals(listOf(false), gps.values().distinct())
    }

    @Test
    fun actionJobFinishesWhenTheMdmRefusesTheSync() {
        val mdm = stored()
        mdm.answerStatus = ResponseStatus.FAILED
        // Built by hand in the shape of the lock job: id 1 with extraKey a-lock.
        val job = JobInfo.Builder(1, ComponentName(app, ActionsJobService::class.java))
            .setExtras(PersistableBundle().apply { putString("extraKey", "a-lock") }).build()
        val service = ZonesSupport.runJob(job)
        // Even with the MDM answering FAILED, the job finishes, a-lock stays marked applied and
        // only one sync request is recorded.
        assertTrue(shadowOf(service).isJobFinished)
        assertEquals("[\"a-lock\"]", applied())
        assertEquals(1, requests(mdm, SYNC_ACTIONS).size)
    }

    @Test
    fun onlyTheMdmPackageRemovedReachesPackageRemovedWatcher() {
        // Reaches the bus through the PackageRemovedReceiver registered with the app, so the
        // watcher sees what that receiver forwards.
        val bus = shadowOf(app).registeredReceivers.map { it.broadcastReceiver }
            .filterIsInstance<app.geofence.handlers.PackageRemovedReceiver>().single().controller.packageEventBus
        val removed = PackageRemovedWatcher(bus).observePackageRemoved().test()
        for (pkg in listOf("com.example.other", MdmStandInService.PACKAGE))
            app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:$pkg")))
        settle()
        // Two removals are broadcast but only the MDM package's one is emitted.
        removed.assertValueCount(1)
    }
}
