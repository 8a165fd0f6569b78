package pl.solberia.geofencing

import java.security.Security
import org.robolectric.RobolectricTestRunner
import stubs.keystore.AndroidKeyStoreBCWorkaroundProvider
import stubs.keystore.AndroidKeyStoreProvider

/**
 * Robolectric with the keystore stand-in installed before any App is created: App.onCreate starts
 * work that opens the database in the background.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    companion object {
        init {
            Security.addProvider(AndroidKeyStoreProvider())
            Security.addProvider(AndroidKeyStoreBCWorkaroundProvider())
        }
    }
}
