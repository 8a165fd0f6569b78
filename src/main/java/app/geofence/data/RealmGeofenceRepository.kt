package app.geofence.data

import androidx.appcompat.widget.y0_2
import app.callbacks.CallbackAdapter
import app.geofence.domain.ConfigurationRepository
import app.geofence.domain.Configuration
import app.geofence.domain.GeofenceData
import app.geofence.domain.GeofenceStreamSource
import app.geofence.domain.Payload
import app.geofence.domain.PayloadAction
import app.velririo.SplashInteractor
import app.velririo.TransactionAdapter
import io.realm.Realm
import io.realm.c0_2
import kotlin.reflect.KClass

/**
 * Every method opens a realm inside use, so it is closed on return. Reads are copied out with
 * copyFromRealm so the returned objects do not depend on the closed realm.
 */
internal class RealmGeofenceRepository(
        private val realmApi: SplashInteractor,
        private val mapper: GeofenceMapper)
    : ConfigurationRepository {

    private val observer: ApiConfig = ApiConfig()
    private val streams = GeofenceStreams(observer, this)

    override fun getConfiguration(): Configuration? {

        // Returns null when no RealmActionData row exists. A stored row with a null configuration
        // throws instead.
        return realmApi.openRealm().use {
            it.where(RealmActionData::class.java)
                    ?.let { it.findFirst() as RealmActionData? }
                    ?.let { it1 ->
                        it.copyFromRealm(it1)
                                ?.let { mapper.toOuterZone(it.configuration!!) }
                    }
        }
    }

    override fun getSnapshot(): Payload? {
        return realmApi.openRealm().use {
            it.where(RealmActionData::class.java)
                    ?.let { it.findFirst() as RealmActionData? }
                    ?.let { it1 ->
                        it.copyFromRealm(it1)
                                ?.let {
                                    // Geofences and configuration must both be present. Either one
                                    // being null throws rather than giving a partial payload.
                                    Payload(mapper.toGeofences(it.geofences)!!, mapper.toOuterZone(it.configuration!!))
                                }
                    }
        }
    }

    override fun getGeofences(): List<PayloadAction>? {
        return realmApi.openRealm().use {
            it.where(RealmActionData::class.java)
                    ?.let { it.findFirst() as RealmActionData? }
                    ?.let { it1 ->
                        it.copyFromRealm(it1)
                                ?.let {
                                    mapper.toGeofences(it.geofences)
                                }
                    }
        }
    }

    override fun getZone(uuid: String): GeofenceData? {
        return realmApi.openRealm()
                .use { realm ->
                    realm.where(RealmCircularGeofenceData::class.java)
                            .apply { a(uuid) }
                            .findFirst()
                            ?.let { realm.copyFromRealm(it) }
                            ?.let { mapper.toGeofence(it) }
                }
    }

    /**
     * Never null: with no entered rows the result is an empty list.
     */
    override fun getEnteredZones(): List<GeofenceData> {
        return realmApi.openRealm().use { realm ->
            mutableListOf<GeofenceData>().apply {
                realm
                        .where(RealmCircularGeofenceData::class.java)
                        .apply { b(RealmCircularGeofenceData::entered.name) }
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
     * reacting to it see the delete.
     */
    override fun deleteGeofence(geofenceUuid: String) {
        realmApi.openRealm().use {
            it.executeTransaction(GeofenceRemoveTask(geofenceUuid))
        }
        (observer.config as j3.a_2).d(Any())
    }

    /**
     * Unlike deleteGeofence, this sends no change signal.
     */
    override fun deleteCircle(uuid: String) {
        realmApi.openRealm().use {
            it.executeTransaction(GeofenceMarkTask(uuid))

        }
    }

    /**
     * Deletes objects, so it must run inside a write transaction. Callers pass it from
     * executeTransaction.
     */
    private fun <T : c0_2> deleteAllOfType(realm: Realm, kc: KClass<T>) {
        realm.where(kc.java)
                .findAll()
                .let { item ->
                    // Removes the found objects only when the query matched any
                    item.b.a()
                    if (item.size > 0)
                        item.e.a()
                }
    }

    override fun clearGeofences() {
        realmApi.openRealm()
                .use {
                    it.executeTransaction { deleteAllOfType(it, RealmActionData::class) }
                }
        (observer.api as j3.a_2).d(Any())

    }

    override fun clearCircles() {
        realmApi.openRealm()
                .use {
                    it.executeTransaction(y0_2.b)
                }
    }

    /**
     * Snapshot writes and clears signal observer.api, which drives observeConfiguration. Geofence
     * deletes and exits signal observer.config, which drives observeEntered.
     */
    override fun saveSnapshot(data: Payload) {
        realmApi.openRealm().use {
            it.executeTransaction(TransactionAdapter(this, data, 2))

        }
        (observer.api as j3.a_2).d(Any())
    }

    override fun getStreams(): GeofenceStreamSource {
        return streams
    }

    override fun markGeofenceExited(geofenceUuid: String) {
        realmApi.openRealm().use { realmBase ->
            realmBase.executeTransaction(CallbackAdapter(geofenceUuid, 1))
        }
        (observer.config as j3.a_2).d(Any())
    }

}
