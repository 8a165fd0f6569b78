/*
 * Checks the database key that KeyBytesSupplier derives through the keystore chain. The key is 64
 * bytes, identical on every call, and opens the database App already created. It is replaced when
 * the stored encrypted value no longer decrypts.
 */
package pl.solberia.geofencing.data

import android.content.Context
import android.util.Base64
import app.geofence.data.RealmActionData
import app.velririo.VelriRio
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import pl.solberia.geofencing.AppTestRunner
import pl.solberia.geofencing.TestSupport.app
import pl.solberia.geofencing.data.DataSupport.payload
import pl.solberia.geofencing.data.DataSupport.zone

/** The database key derived from the keystore. */
@RunWith(AppTestRunner::class)
class DatabaseKeyTest {

    @Test
    fun sameKeyOnEveryOpen() {
        val supplier = DataSupport.keySupplier()
        val key = supplier().blockingGet()
        assertEquals(64, key.size)
        assertArrayEquals(key, supplier().blockingGet())

        // the database App opened at start opens again with it and holds what App's repository stored
        DataSupport.repository().saveSnapshot(payload(zone("z1")))
        // A second VelriRio built on the same supplier opens App's database. That only works if
        // the key matches the one App used.
        VelriRio(app, supplier).realm().use {
            assertEquals(1, it.where(RealmActionData::class.java).findAll().size)
        }
    }

    @Test
    fun failedDecryptRegeneratesTheKey() {
        val supplier = DataSupport.keySupplier()
        val before = supplier().blockingGet()
        val prefs = app.getSharedPreferences("dummy_prefs", Context.MODE_PRIVATE)
        // Stores 256 bytes of ones, Base64-encoded, in the preference the supplier reads. The
        // keystore cipher cannot decrypt this value.
        val corrupt = Base64.encodeToString(ByteArray(256) { 1 }, Base64.DEFAULT)
        prefs.edit().putString("dummy_token", corrupt).commit()

        val after = supplier().blockingGet()
        assertEquals(64, after.size)
        assertFalse(before.contentEquals(after))
        // The supplier overwrites the unreadable value with a fresh one, and later calls keep
        // returning the new key.
        assertNotEquals(corrupt, prefs.getString("dummy_token", null))
        assertArrayEquals(after, supplier().blockingGet())
    }
}
