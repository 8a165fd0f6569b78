package app.geofence2

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import com.google.android.gms.location.LocationRequest
import l1.p_2
import api.ConfigurationApi
import t1.j0_2
import u1.a_2

class LocationController(val context: Context, val contentResolver: ContentResolver) :
    ConfigurationApi {

    /**
     * The client is created on first use, not in the constructor.
     */
    val locationClient by lazy {
        a_2(context)
    }

    @SuppressLint("MissingPermission")
    override fun requestLocationUpdate() {
        // High accuracy, no interval, a single update
        val request = LocationRequest()
        request.b = 100
        request.c = 0L
        if (!request.e) {
            // 0 / 6.0 is 0, so d becomes 0 whenever e is unset.
            request.d = (0L / 6.0).toLong()
        }
        request.g = 1

        // FLAG_UPDATE_CURRENT reuses a pending intent with the same request code and replaces its
        // extras. FLAG_IMMUTABLE stops its receiver from changing it.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            986,
            Intent(),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val apiClient = locationClient.g
        val updateRequest = j0_2(apiClient, request, pendingIntent)
        apiClient.b(updateRequest)
        p_2.a(updateRequest)
    }

    /**
     * From API 28 this is always true. Below that, only high-accuracy mode counts. getInt without
     * a default throws when the setting is missing.
     */
    override fun isLocationAvailable() =
        if (Build.VERSION.SDK_INT >= 28) {
            true
        } else {
            Settings.Secure.getInt(
                contentResolver,
                Settings.Secure.LOCATION_MODE
            ) == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY
        }

    /**
     * Any mode other than off counts as enabled, including battery-saving modes.
     */
    override fun isLocationEnabled(): Boolean =

        Settings.Secure.getInt(contentResolver, Settings.Secure.LOCATION_MODE) !=
                Settings.Secure.LOCATION_MODE_OFF
}
