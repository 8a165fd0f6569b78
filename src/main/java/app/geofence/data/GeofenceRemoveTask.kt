package app.geofence.data

import io.realm.Realm

/**
 * payload must be a String, else ClassCastException.
 */
class GeofenceRemoveTask(@JvmField val payload: Any?) : Realm.Transaction {

  /** Marks the geofence whose uuid is the [payload] exited. */
  override fun execute(db: Realm) {
    db.where(RealmCircularGeofenceData::class.java)
        .equalTo("uuid", payload as String)
        .findFirst()
        ?.entered = false
  }
}
