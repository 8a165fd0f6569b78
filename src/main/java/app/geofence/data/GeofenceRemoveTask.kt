package app.geofence.data

import io.realm.Realm
import q3.Action
import scheduler.SyncManager

/**
 * payload must be a String for execute and a SyncManager for run, else ClassCastException.
 */
class GeofenceRemoveTask(@JvmField val payload: Any?) : Realm.Transaction, Action {

  /** Disables the geofence whose uuid is the [payload]. */
  override fun execute(db: Realm) {
    db.where(RealmCircularGeofenceData::class.java)
        .a(payload as String)
        .d()
        ?.enabled = false
  }

  /** Starts the sync provided by the [payload]. */
  override fun run() {
    (payload as SyncManager).syncProvider.get().start()
  }
}
