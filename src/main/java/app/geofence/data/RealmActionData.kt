package app.geofence.data

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The stored configuration: its zones and its outer zone. There is one row, under a fixed key, so
 * saving again replaces it.
 */
open class RealmActionData(
    var geofences: RealmList<RealmCircularGeofenceData>? = null,
    var configuration: RealmOuterZone? = null
) : RealmObject() {
    @PrimaryKey
    var id: Long = 0
}
