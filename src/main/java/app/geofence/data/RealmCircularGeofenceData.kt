package app.geofence.data

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A circular zone as stored; entered is true between its ENTER and EXIT transitions.
 */
open class RealmCircularGeofenceData(
    @PrimaryKey var uuid: String? = null,
    var areaName: String? = null,
    var priority: Int? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var radius: Float? = null,
    var notificationText: String? = null,
    var actions: RealmList<RealmAction>? = null
) : RealmObject() {
    var entered: Boolean = false
}
