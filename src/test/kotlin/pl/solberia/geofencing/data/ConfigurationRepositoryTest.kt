/*
 * Exercises ConfigurationRepository and the action store against the database App opened. Each
 * test uses a two-zone Payload: z1 holds actions a1 and a2, z2 holds none, and the outer zone
 * holds out-1. Results are read back through the snapshot, zone and entered-zone queries, and rows
 * are counted directly in Realm with DataSupport.rows. Streams are subscribed with test() before
 * the change under test, so the emitted values can be asserted exactly.
 */
package pl.solberia.geofencing.data

import app.geofence.data.RealmAction
import app.geofence.data.RealmActionData
import app.geofence.data.RealmCircularGeofenceData
import app.geofence.data.RealmOuterZone
import app.geofence.domain.ConfigurationData
import app.geofence.model.ActionType
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import pl.solberia.geofencing.AppTestRunner
import pl.solberia.geofencing.TestSupport
import pl.solberia.geofencing.data.DataSupport.action
import pl.solberia.geofencing.data.DataSupport.payload
import pl.solberia.geofencing.data.DataSupport.rows
import pl.solberia.geofencing.data.DataSupport.zone

/** The stored configuration, its zone flags and its action flags, through the repositories App's injectors hand out. */
@RunWith(AppTestRunner::class)
class ConfigurationRepositoryTest {

    private val repo = DataSupport.repository()
    /**
     * zone("z2") has no actions, so its action list is null rather than empty.
     */
    private val stored = payload(zone("z1", action("a1"), action("a2", ActionType.WIPE)), zone("z2"))

    @Test
    fun savedConfigurationReadsBackAsSnapshotAndByZone() {
        // assertValue below needs this save to be the only emission the subscriber sees.
        val changes = repo.getStreams().observeConfiguration().test()
        repo.saveSnapshot(stored)

        assertEquals(stored, repo.getSnapshot())
        assertEquals(stored.outerZone, repo.getConfiguration())
        assertEquals(stored.geofences[0], repo.getZone("z1"))
        assertNull(repo.getZone("unknown"))
        // The stream wraps the whole saved Payload in ConfigurationData, not only its outer zone.
        changes.assertValue(ConfigurationData(stored))
    }

    @Test
    fun savingAgainReplacesAndClearingLeavesNoRows() {
        repo.saveSnapshot(stored)
        val replacement = payload(zone("z1", action("a1"), name = "Renamed"), zone("z3"))
        repo.saveSnapshot(replacement)
        assertEquals(replacement, repo.getSnapshot())
        assertEquals("Renamed", repo.getZone("z1")!!.areaName)
        // One RealmActionData row after two saves shows that the second save replaced the first
        // instead of adding to it.
        assertEquals(1, rows(RealmActionData::class.java))

        val changes = repo.getStreams().observeConfiguration().test()
        // Marks a zone entered first, so the test checks that clearGeofences also drops entered
        // flags along with the configuration.
        repo.markGeofenceEntered("z1")
        repo.clearGeofences()
        assertNull(repo.getSnapshot())
        assertNull(repo.getConfiguration())
        assertEquals(emptyList<Any>(), repo.getEnteredZones())
        // All four model tables must be empty after clearing, not just unreachable through the
        // repository.
        for (type in listOf(RealmActionData::class.java, RealmCircularGeofenceData::class.java, RealmAction::class.java, RealmOuterZone::class.java)) {
            assertEquals(type.simpleName, 0, rows(type))
        }
        // Subscribed after both saves, so the single value is the null configuration that
        // clearGeofences emits.
        changes.assertValue(ConfigurationData(null))
    }

    @Test
    fun enteredAndExitedFlagsMakeTheEnteredZones() {
        repo.saveSnapshot(stored)
        val entered = repo.getStreams().observeEntered().test()
        repo.markGeofenceEntered("z1")
        repo.markGeofenceEntered("z2")
        // An unknown uuid is ignored rather than failing. The entered zones are the two stored
        // ones, in stored order.
        repo.markGeofenceEntered("unknown")
        assertEquals(stored.geofences, repo.getEnteredZones())

        repo.markGeofenceExited("z1")
        repo.markGeofenceExited("unknown")
        assertEquals(listOf(stored.geofences[1]), repo.getEnteredZones())
        // observeEntered is debounced, so its last value is only final after settle. Earlier
        // values may show flag sets from partway through.
        TestSupport.settle()
        // debounced: the zones entered once the flags settle
        assertEquals(listOf(stored.geofences[1]), entered.values().last())
    }

    @Test
    fun appliedFlagsMakeFetchCurrentAppliedsJson() {
        val store = DataSupport.actionStore()
        repo.saveSnapshot(stored)
        // With no applied flags, the result is the empty JSON array.
        assertEquals("[]", store.fetchCurrentApplied())

        store.markApplied("a2")
        store.markApplied("out-1")
        // out-1 from the outer zone counts like a zone action, and the unknown uuid adds nothing.
        // The result is compared as a set because the array's order is not fixed.
        store.markApplied("unknown")
        assertEquals(setOf("a2", "out-1"), Gson().fromJson(store.fetchCurrentApplied(), Array<String>::class.java).toSet())

        store.clearApplied()
        assertEquals("[]", store.fetchCurrentApplied())
    }

    @Test
    fun clearingScheduledActionsResetsEveryOne() {
        repo.saveSnapshot(stored)
        repo.markActionScheduled("a1")
        repo.markActionScheduled("out-1")
        repo.markActionScheduled("unknown")
        // "done" is the boolean field that markActionScheduled sets. a1 and out-1 match stored
        // actions and the unknown uuid does not, giving 2.
        assertEquals(2, rows(RealmAction::class.java, "done"))

        repo.clearActionsScheduled()
        assertEquals(0, rows(RealmAction::class.java, "done"))
        // Clearing resets the flag but keeps all three action rows: a1, a2 and out-1.
        assertEquals(3, rows(RealmAction::class.java))
    }
}
