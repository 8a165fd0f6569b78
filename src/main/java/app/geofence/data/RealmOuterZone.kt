package app.geofence.data

import io.realm.RealmList
import io.realm.RealmObject

/** The outer zone of the stored configuration. */
open class RealmOuterZone(
    var notificationText: String? = null,
    var actions: RealmList<RealmAction>? = null
) : RealmObject()
