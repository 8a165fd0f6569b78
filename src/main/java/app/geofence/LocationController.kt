/*
 * Wraps the fused location client and secure settings behind ConfigurationApi. One method asks for
 * a single high-accuracy fix, delivered to a broadcast PendingIntent. The others decide whether
 * location is usable from permission state and the system location mode.
 */
package app.geofence

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import api.ConfigurationApi
import com.google.android.gms.location.Priority

class LocationController(val context: Context, val contentResolver: ContentResolver) :
    ConfigurationApi {

    /**
     * Created on first use, so constructing the controller does not touch Play services.
     */
    val locationClient by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }

    @SuppressLint("MissingPermission")
    @Suppress("DEPRECATION")
    override fun requestLocationUpdate() {
        // High accuracy, no interval, a single update
        val request = LocationRequest()
        request.setPriority(Priority.PRIORITY_HIGH_ACCURACY)
        request.setInterval(0L)
        if (!request.isFastestIntervalExplicitlySet) {
            request.setFastestInterval((0L / 6.0).toLong())
        }
        // After one fix the request ends by itself, so no removal call is needed.
        request.setNumUpdates(1)

        // FLAG_UPDATE_CURRENT reuses a pending intent with the same request code and replaces its
        // extras. FLAG_MUTABLE lets the location service add the location result to it.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            986,
            Intent(),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )

        locationClient.requestLocationUpdates(request, pendingIntent)
    }

    override fun isLocationAvailable() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            true
        } else {
            // Before API 28, availability requires exactly high-accuracy mode, so battery-saving
            // or device-only modes report false.
            Settings.Secure.getInt(
                contentResolver,
                Settings.Secure.LOCATION_MODE
            ) == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY
        }

    /**
     * True only when PermissionChecker reports nothing missing. That needs fine location and, from
     * API 29, background location as well.
     */
    override fun hasLocationPermission(): Boolean = PermissionChecker(context).getMissingPermissions().isEmpty()

    override fun isLocationEnabled(): Boolean =

        Settings.Secure.getInt(contentResolver, Settings.Secure.LOCATION_MODE) !=
                Settings.Secure.LOCATION_MODE_OFF
}
