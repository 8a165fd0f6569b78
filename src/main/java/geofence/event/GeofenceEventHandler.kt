package geofence.event

import app.geofence.domain.ConfigurationRepository
import app.geofence.domain.GeofenceData
import app.messenger.MessengerHolder
import app.sync.NotificationProcessor
import app.sync.CurrentZoneStateRepo
import api.CalendarApi
class GeofenceEventHandler constructor(
    val repo: ConfigurationRepository,
    val sender: MessengerHolder,
    val handleNewGeofence: NotificationProcessor,
    val calendarApi: CalendarApi,
    val currentZoneStateRepo: CurrentZoneStateRepo) {

    fun nearestGeofence(): GeofenceData? {
        // Null when no zone is entered. On equal priorities, the first in list order wins.
        return this.repo.getEnteredZones().minByOrNull { it.priority }
    }
}
