/*
 * Checks whether one specific MDM package is installed, and can wipe this app's user data through
 * ActivityManager.
 */
package app.geofence

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import api.ApplicationsApi

class MdmAppChecker(
    val packageManager: PackageManager,
    val context: Context
) : ApplicationsApi {

    /**
     * getApplicationInfo throws when the package is absent, so any exception maps to false.
     */
    override fun isMdmAppInstalled(): Boolean =
        try {
            packageManager.getApplicationInfo("pl.solberia.progetmdm", PackageManager.GET_META_DATA)
            true
        } catch (exception: Exception) {
            false
        }

    override fun clearAppData() {
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).clearApplicationUserData()
    }

    companion object {
        const val MDM_PACKAGE_NAME = "pl.solberia.progetmdm"
    }
}
