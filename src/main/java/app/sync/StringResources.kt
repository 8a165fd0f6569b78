package app.sync

import android.content.Context
import pl.solberia.geofencing.R

class StringResources(private val context: Context) {

    fun notificationTitle(): String = context.getString(R.string.app_name)

    /**
     * Location is switched off.
     */
    fun gpsDisabledText(): String = context.getString(R.string.no_gps)

    /**
     * Location is on, but the location permission is missing.
     */
    fun gpsEnabledText(): String = context.getString(R.string.location_permission_missing)
}
