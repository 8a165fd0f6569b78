/*
 * Marks the stored action whose uuid equals key as done, and filters for values equal to key.
 */
package app.geofence.data

import io.realm.Realm
import io.reactivex.rxjava3.functions.Predicate
class GeofenceMarkTask(@JvmField val key: String) : Realm.Transaction, Predicate<Any> {

  override fun execute(db: Realm) {
    db.where(RealmAction::class.java).equalTo("uuid", key).findFirst()?.done = true
  }

  override fun test(data: Any): Boolean {
    return data as String? == key
  }
}
