package app.geofence.domain

/**
 * The stored zone configuration, the entered zones and the scheduled flags of its actions.
 */
interface ConfigurationRepository {

    fun getConfiguration(): OuterZone?

    fun getSnapshot(): Payload?

    fun getGeofences(): List<GeofenceData>?

    fun getZone(uuid: String): GeofenceData?

    fun getEnteredZones(): List<GeofenceData>

    fun markGeofenceEntered(geofenceUuid: String)

    fun markGeofenceExited(geofenceUuid: String)

    fun markActionScheduled(uuid: String)

    fun clearActionsScheduled()

    fun clearGeofences()

    fun saveSnapshot(data: Payload)

    fun getStreams(): GeofenceStreamSource
}
