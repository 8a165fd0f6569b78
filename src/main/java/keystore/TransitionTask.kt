/*
 * Runs one of three jobs picked by type, each casting data and data2 to the types it needs. Type 0
 * decrypts bytes with the supplier's cipher. Type 1 throttles calls per key using the time store.
 * Any other type turns a geofencing intent from the transitions receiver into success or error
 * event data.
 */
package keystore

import android.content.Intent
import android.location.Location
import android.os.Parcel
import repository.GeofenceData
import com.google.android.gms.location.GeofencingEvent
import geofence.event.ErrorEventData
import event.GeofenceError
import geofence.event.SuccessfulEventData
import event.TransitionType
import pl.solberia.geofencing.receiver.TransitionsReceiver
import throttle.TimeStore
import java.util.concurrent.Callable
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes

class TransitionTask(val data: Any?, val data2: Any?, val type: Int): Callable<Any?> {

    override fun call(): Any? {
        return when(type) {
            0 -> {
                (data as KeyBytesSupplier).keystore.decrypt(data2 as ByteArray)
            }
            // Returns the milliseconds since the key's last accepted call and records now, or null
            // if that call was within 1000 ms. Example: with last 5000 and now 6200, 5000 < 5200,
            // so 6200 is stored and 1200 returned; now 5800 gives null. An unseen key counts as
            // last 0.
            1 -> {
                val key = data2 as String
                with(data as TimeStore) {
                    val now = clock.timestamp()
                    val last = times[key] ?: 0L
                    if(last < now - 1000) {
                        times[key] = now
                        now - last
                    }
                    else {
                        null
                    }
                }
            }
            else -> {
                val transitionsReceiver = data as TransitionsReceiver
                val intent = data2 as Intent?
                val mapper = transitionsReceiver.mapper
                // Reads the geofencing event carried by the intent extras
                var event: GeofencingEvent? = null
                // A null intent leaves event null, so the !! below throws NullPointerException.
                if (intent != null) {
                    event = GeofencingEvent.fromIntent(intent)
                }
                event!!.let {
                    // Error code -1 is handled as success, listing only those triggering geofences
                    // whose request id the repository knows. Other codes map to an error type.
                    when(it.errorCode) {
                        -1 ->
                            SuccessfulEventData(mutableListOf<GeofenceData>().also { list ->
                                it.triggeringGeofences!!.forEach { geofence ->
                                    mapper.repo.getZone(geofence.requestId)?.let { geofenceData -> list.add(geofenceData) }
                                }
                            }, when(it.geofenceTransition) {
                                // Only enter and exit are accepted; any other transition, such as
                                // dwell, throws.
                                Geofence.GEOFENCE_TRANSITION_ENTER ->
                                    TransitionType.ENTER
                                Geofence.GEOFENCE_TRANSITION_EXIT ->
                                    TransitionType.EXIT
                                else ->
                                    throw IllegalStateException("Invalid transition type")
                            })
                        else ->
                            ErrorEventData(when(it.errorCode) {
                                // Codes other than these three throw IllegalStateException.
                                GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE ->
                                    GeofenceError.NOT_AVAILABLE
                                GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES ->
                                    GeofenceError.TOO_MANY_GEOFENCES
                                GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS ->
                                    GeofenceError.TOO_MANY_PENDING_INTENTS
                                else ->
                                    throw IllegalStateException("UNKNOWN ERROR")
                            })
                    }
                }
            }
        }
    }
}
