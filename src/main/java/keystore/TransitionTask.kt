package keystore

import android.content.Intent
import android.location.Location
import android.os.Parcel
import geofence.event.ErrorEventData
import event.GeofenceError
import geofence.event.SuccessfulEventData
import event.TransitionType
import pl.solberia.geofencing.receiver.TransitionsReceiver
import repository.GeofenceData
import throttle.TimeStore
import java.util.concurrent.Callable

class TransitionTask(val data: Any?, val data2: Any?, val type: Int): Callable<Any?> {

    override fun call(): Any? {
        return when(type) {
            0 -> {
                (data as KeyBytesSupplier).keystore.decrypt(data2 as ByteArray)
            }
            1 -> {
                val key = data2 as String
                with(data as TimeStore) {
                    val now = clock.now()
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
                var event: u1.d_2? = null
                if (intent != null) {
                    val errorCode = intent.getIntExtra("gms_error_code", -1)
                    var transition = intent.getIntExtra("com.google.android.location.intent.extra.transition", -1)
                    if (transition == -1 || transition != 1 && transition != 2 && transition != 4) {
                        transition = -1
                    }
                    var triggeringGeofences: ArrayList<t1.b0_2>? = null
                    val serialized = intent.getSerializableExtra("com.google.android.location.intent.extra.geofence_list") as ArrayList<*>?
                    if (serialized != null) {
                        triggeringGeofences = ArrayList<t1.b0_2>(serialized.size)
                        for (item in serialized) {
                            val bytes = item as ByteArray
                            val parcel = Parcel.obtain()
                            parcel.unmarshall(bytes, 0, bytes.size)
                            parcel.setDataPosition(0)
                            val geofence = t1.b0_2.CREATOR.createFromParcel(parcel)
                            parcel.recycle()
                            triggeringGeofences.add(geofence)
                        }
                    }
                    val triggeringLocation = intent.getParcelableExtra<Location>("com.google.android.location.intent.extra.triggering_location")
                    event = u1.d_2(errorCode, transition, triggeringGeofences)
                }
                event!!.let {
                    when(it.a) {
                        -1 ->
                            SuccessfulEventData(mutableListOf<GeofenceData>().also { list ->
                                it.c.forEach { geofence ->
                                    mapper.repo.getGeofence(geofence.h())?.let { geofenceData -> list.add(geofenceData) }
                                }
                            }, when(it.b) {
                                1 ->
                                    TransitionType.ENTERED
                                2 ->
                                    TransitionType.EXITED
                                else ->
                                    throw IllegalStateException("Invalid transition type")
                            })
                        else ->
                            ErrorEventData(when(it.a) {
                                1000 ->
                                    GeofenceError.NOT_AVAILABLE
                                1001 ->
                                    GeofenceError.TOO_MANY_GEOFENCES
                                1002 ->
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
