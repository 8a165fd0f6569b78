package app.velririo

import app.geofence.domain.GeofenceData
import geofence.event.GeofenceEventHandler
import io.reactivex.rxjava3.functions.Consumer

/**
 * Marks a zone of an ENTER transition entered.
 */
class GeofenceAdder(private val owner: GeofenceEventHandler) : Consumer<GeofenceData> {

    override fun accept(geofence: GeofenceData) {
        owner.repo.markGeofenceEntered(geofence.uuid)
    }
}
