package app.geofence

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import api.AppliedApi
import api.ConfigurationApi
import app.geofence.domain.Payload
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import config.ConfigurationStateRepository
import permissions.PermissionSource
import pl.solberia.geofencing.receiver.TransitionsReceiver

/**
 * Registers the configuration's zones with Play services, whose transitions then reach
 * TransitionsReceiver.
 */
class ConfigurationStoreApi(
    val context: Context,
    val api: ConfigurationApi,
    val permissions: PermissionSource,
    val stateRepo: ConfigurationStateRepository
) : AppliedApi {

    @SuppressLint("MissingPermission")
    override fun applyActions(configuration: Payload) {
        // Nothing is registered, and the state stays unapplied, while location is off or not
        // permitted.
        if (!api.isLocationEnabled() || permissions.getMissingPermissions().isNotEmpty()) {
            return
        }
        val geofences = configuration.geofences.map {
            Geofence.Builder()
                .setRequestId(it.uuid)
                .setCircularRegion(it.latLng.latitude, it.latLng.longitude, it.radius)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT)
                .build()
        }
        // A request needs at least one geofence.
        if (geofences.isNotEmpty()) {
            val request = GeofencingRequest.Builder().addGeofences(geofences).build()
            LocationServices.getGeofencingClient(context).addGeofences(request, transitionsIntent())
        }
        stateRepo.setApplied()
    }

    override fun removeActions() {
        LocationServices.getGeofencingClient(context).removeGeofences(transitionsIntent())
    }

    /**
     * Play services fills in the transition extras, so the PendingIntent must be mutable
     * (FLAG_MUTABLE exists from API 31; earlier ones are mutable by default).
     */
    private fun transitionsIntent(): PendingIntent {
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
        return PendingIntent.getBroadcast(context, 0, Intent(context, TransitionsReceiver::class.java), flags)
    }
}
