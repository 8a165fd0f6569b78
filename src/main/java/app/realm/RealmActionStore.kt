/*
 * Notification repository over Realm: each call opens a Realm instance inside use, so it is closed
 * on return, and works on actions through their applied flag.
 */
package app.realm

import app.geofence.data.RealmAction
import app.velririo.ActionAdapter
import repository.NotificationRepository
import app.velririo.RealmApi
import com.google.gson.Gson
class RealmActionStore(
    private val realmApi: RealmApi,
    private val gson: Gson
) : NotificationRepository {

    override fun fetchCurrentApplied(): String {
        val currentlyApplied = realmApi.realm().use {
            val actions = it.where(RealmAction::class.java)
                .equalTo("applied", true).findAll()!!
            it.copyFromRealm(actions).map { action -> action.uuid!! }
        }
        // Gives a JSON array of uuids, e.g. applied actions with uuids a and b give ["a","b"];
        // none gives [].
        return gson.toJson(currentlyApplied)
    }

    override fun clearApplied() {
        realmApi.realm().use {
            it.executeTransaction(RealmActionTransactions.RESET_ALL)
        }
    }

    override fun markApplied(uuid: String) {
        realmApi.realm().use {
            it.executeTransaction(ActionAdapter(uuid, 0))
        }
    }
}
