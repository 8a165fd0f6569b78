/*
 * Stores the geofence snapshot in Realm and reads it back as domain objects through
 * GeofenceMapper. Each method opens a realm from SplashInteractor and closes it with use. Reads
 * copy managed objects out with copyFromRealm before mapping, so the results stay usable after the
 * realm is closed. Writes run inside executeTransaction. Snapshot saves, clears and geofence
 * enters and exits then fire a relay in the private ApiConfig, which the GeofenceStreams built
 * here turns into streams.
 */
package app.geofence.data

import app.geofence.domain.ConfigurationRepository
import app.geofence.domain.OuterZone
import app.geofence.domain.GeofenceData
import app.geofence.domain.GeofenceStreamSource
import app.geofence.domain.Payload
import app.velririo.SplashInteractor
import app.velririo.TaskRunnable
import com.jakewharton.rxrelay3.PublishRelay
import io.realm.Realm
import io.realm.RealmModel
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
internal class RealmGeofenceRepository(
        private val realmApi: SplashInteractor,
        val mapper: GeofenceMapper)
    : ConfigurationRepository {

    private val observer: ApiConfig = ApiConfig()
    /**
     * Kotlin initialises properties in declaration order, so this must stay below observer or it
     * would receive null; it shares that ApiConfig and this repository.
     */
    private val streams = GeofenceStreams(observer, this)

    override fun getConfiguration(): OuterZone? {

        // Only the first stored RealmActionData is read, and the result is null when none exists;
        // a stored record with no configuration makes the !! throw.
        return realmApi.openRealm().use {
            it.where(RealmActionData::class.java)
                    ?.let { it.findFirst() }
                    ?.let { it1 ->
                        it.copyFromRealm(it1)
                                ?.let { mapper.toOuterZone(it.configuration!!) }
                    }
        }
    }

    override fun getSnapshot(): Payload? {
        return realmApi.openRealm().use {
            it.where(RealmActionData::class.java)
                    ?.let { it.findFirst() }
                    ?.let { it1 ->
                        it.copyFromRealm(it1)
                                ?.let {
                                    // Both the mapped geofence list and the configuration must be
                                    // non-null, or the !! operators throw instead of returning
                                    // null.
                                    Payload(mapper.toGeofences(it.geofences)!!, mapper.toOuterZone(it.configuration!!))
                                }
                    }
        }
    }

    override fun getGeofences(): List<GeofenceData>? {
        return realmApi.openRealm().use {
            it.where(RealmActionData::class.java)
                    ?.let { it.findFirst() }
                    ?.let { it1 ->
                        it.copyFromRealm(it1)
                                ?.let {
                                    mapper.toGeofences(it.geofences)
                                }
                    }
        }
    }

    /**
     * Matches on the "uuid" field and returns null when no geofence has that uuid.
     */
    override fun getZone(uuid: String): GeofenceData? {
        return realmApi.openRealm()
                .use { realm ->
                    realm.where(RealmCircularGeofenceData::class.java)
                            .apply { equalTo("uuid", uuid) }
                            .findFirst()
                            ?.let { realm.copyFromRealm(it) }
                            ?.let { mapper.toGeofence(it) }
                }
    }

    /**
     * Never returns null: with no entered zones the result is an empty list.
     */
    override fun getEnteredZones(): List<GeofenceData> {
        return realmApi.openRealm().use { realm ->
            mutableListOf<GeofenceData>().apply {
                // The field name comes from the property reference, so it is "entered" and follows
                // any rename of the property.
                realm
                        .where(RealmCircularGeofenceData::class.java)
                        .apply { equalTo(RealmCircularGeofenceData::entered.name, true) }
                        .findAll()
                        .let { realm.copyFromRealm(it) }
                        .forEach {
                            add(mapper.toGeofence(it))
                        }
            }
        }
    }

    /**
     * The signal is sent only after the transaction has run and the realm is closed, so readers
     * reacting to it see the change.
     */
    override fun markGeofenceEntered(geofenceUuid: String) {
        realmApi.openRealm().use {
            // An unknown uuid makes findFirst return null, so nothing changes, but the signal
            // below still fires.
            it.executeTransaction { realm ->
                realm.where(RealmCircularGeofenceData::class.java).equalTo("uuid", geofenceUuid).findFirst()?.entered = true
            }
        }
        (observer.config as PublishRelay<Any>).accept(Any())
    }

    /**
     * Unlike markGeofenceEntered, this sends no change signal.
     */
    override fun markActionScheduled(uuid: String) {
        realmApi.openRealm().use {
            it.executeTransaction(GeofenceMarkTask(uuid))

        }
    }

    /**
     * Works on the caller's realm and opens no transaction of its own, so it must run inside one,
     * as Realm deletes require.
     */
    internal fun <T : RealmModel> deleteAllOfType(realm: Realm, kc: KClass<T>) {
        realm.where(kc.java)
                .findAll()
                .let { item ->
                    // Removes the found objects only when the query matched any
                    if (item.size > 0)
                        item.deleteAllFromRealm()
                }
    }

    /**
     * Clearing also fires observer.api, so observeConfiguration emits after a clear as well as
     * after a save.
     */
    override fun clearGeofences() {
        realmApi.openRealm()
                .use {
                    it.executeTransaction(DispatchingCallback(this, 0))
                }
        (observer.api as PublishRelay<Any>).accept(Any())

    }

    /**
     * Every RealmAction with done set to true is switched back to false; no relay fires.
     */
    override fun clearActionsScheduled() {
        realmApi.openRealm()
                .use {
                    it.executeTransaction { realm ->
                        realm.where(RealmAction::class.java).equalTo("done", true).findAll().forEach { action -> action.done = false }
                    }
                }
    }

    /**
     * Snapshot writes and clears signal observer.api, which drives observeConfiguration. Geofence
     * enters and exits signal observer.config, which drives observeEntered.
     */
    override fun saveSnapshot(data: Payload) {
        realmApi.openRealm().use {
            it.executeTransaction(TaskRunnable(this, data, 2))

        }
        (observer.api as PublishRelay<Any>).accept(Any())
    }

    /**
     * The same GeofenceStreams instance is returned on each call, so every subscriber reads the
     * same relays.
     */
    override fun getStreams(): GeofenceStreamSource {
        return streams
    }

    /**
     * The relay fires unconditionally after the transaction, whether or not any geofence matched
     * the uuid.
     */
    override fun markGeofenceExited(geofenceUuid: String) {
        realmApi.openRealm().use { realmBase ->
            realmBase.executeTransaction(GeofenceRemoveTask(geofenceUuid))
        }
        (observer.config as PublishRelay<Any>).accept(Any())
    }

}
