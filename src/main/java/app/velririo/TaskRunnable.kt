/*
 * Runs either a plain Rx action or a Realm write, with target and argument cast differently in
 * each branch. In run, kind 0 installs a Realm configuration as the default and rejects a stored
 * schema newer than the configured one. Other kinds turn a non-success response status into an
 * error. execute ignores kind and writes a geofence payload as one RealmActionData record.
 */
package app.velririo

import app.geofence.data.RealmActionData
import app.geofence.data.RealmCircularGeofenceData
import app.geofence.data.RealmGeofenceRepository
import app.geofence.data.RealmOuterZone
import app.geofence.domain.GeofenceData
import app.geofence.domain.CircularGeofence
import app.geofence.domain.Payload
import io.reactivex.rxjava3.functions.Action
import io.realm.DynamicRealm
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmList
import pl.solberia.messenger.data.ImmutableRequest
import pl.solberia.messenger.data.ResponseStatus
class TaskRunnable(val target: Any, val argument: Any, val kind: Int) : Action, Realm.Transaction {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                val configuration = target as RealmConfiguration
                // The default is installed before the check, so it stays set even if the check
                // throws.
                Realm.setDefaultConfiguration(configuration)
                // Refuse to open a database written by a newer schema than this build knows
                DynamicRealm.getInstance(configuration).use { realm ->
                    val realmSchemaVersion = realm.version
                    val localSchemaVersion = configuration.schemaVersion
                    // For example, a stored version of 3 against a configured 2 throws. Equal or
                    // lower stored versions pass.
                    if (realmSchemaVersion > localSchemaVersion) {
                        throw IllegalStateException("Current Realm schema version ($localSchemaVersion) is lower than previously installed ($realmSchemaVersion)")
                    }
                }
                // Opening the default instance once makes Realm apply the configuration, including
                // any migration, before later callers use it.
                Realm.getDefaultInstance().close()
            }
            else -> {
                val status = target as ResponseStatus
                val errorMessage = argument as () -> Any
                // On failure, require throws IllegalArgumentException, and only then is
                // errorMessage called to build the message.
                require(status == ResponseStatus.SUCCESS) { errorMessage() }
            }
        }
    }

    override fun execute(realm: Realm) {
        val repo = target as RealmGeofenceRepository
        val data = argument as Payload
        val mapper = repo.mapper
        val geofences = RealmList<RealmCircularGeofenceData>()
        // Only circular geofences are kept. Any other geofence types in the payload are not
        // stored.
        data.geofences.filterIsInstance<CircularGeofence>()
            .map {
                RealmCircularGeofenceData(it.uuid, it.areaName, it.priority, it.latLng.latitude, it.latLng.longitude,
                    it.radius, it.notificationText, mapper.toRealmActions(it.actions))
            }
            .forEach { geofences.add(it) }
        val outerZone = data.outerZone
        val actionData = RealmActionData(geofences, RealmOuterZone(outerZone.notificationText, mapper.toRealmActions(outerZone.actions)))
        // The geofence list and the outer zone are written as a single record inside the
        // transaction that calls execute.
        realm.insertOrUpdate(actionData)
    }
}
