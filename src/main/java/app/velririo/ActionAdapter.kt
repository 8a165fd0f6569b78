/*
 * Packs several RxJava callbacks and one Realm transaction into a single class. The constructor's
 * kind picks which branch of apply, accept and run executes, and target is cast to whatever type
 * that branch needs. A target or value of the wrong type throws ClassCastException, so every
 * caller must pair kind and target correctly. test and execute ignore kind.
 */
package app.velririo

import app.geofence.data.GeofenceDataSource
import app.geofence.data.RealmAction
import app.gps.GpsController
import app.envelope.ResponseEnvelope
import app.geofence.actions.ActionsSyncer
import app.sync.NotificationProcessor
import app.sync.ViewDataHolder
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.kotlin.where
import pl.solberia.data.RealmModule
import pl.solberia.messenger.data.ImmutableRequest
import ui.ClearDataDisallowedView
class ActionAdapter(val target: Any, val kind: Int) : Function<Any, Any>, Realm.Transaction, Predicate<Any>, Consumer<Any>, Action {

    override fun apply(value: Any): Any {
        return when (kind) {
            0 -> {
                val key = value as ByteArray
                // Kind 0 takes the raw key bytes and builds the encrypted configuration with its
                // file name, migration, module and schema version.
                RealmConfiguration.Builder()
                    .name("solberia.geofencing.realm.database")
                    .encryptionKey(key)
                    .migration(DatabaseMigration())
                    .modules(RealmModule())
                    .schemaVersion(2L)
                    .build()
            }
            1 -> {
                val source = target as GeofenceDataSource
                source.repo.getEnteredZones()
            }
            else -> {
                val poller = target as GpsController
                // Every kind other than 0 or 1 reaches this branch, so kinds 2 and 7 both register
                // forceLocation.
                poller.forceLocation.register()
            }
        }
    }

    override fun test(value: Any): Boolean {
        val request = target as ImmutableRequest
        val event = value as ResponseEnvelope
        // Matches an envelope to its request by comparing ids. This ignores kind, so any instance
        // used as a Predicate needs an ImmutableRequest target.
        return event.response.request.id == request.id
    }

    override fun accept(value: Any) {
        when (kind) {
            1 -> {
                val handler = target as ActionsSyncer
                val request = value as ImmutableRequest
                // The mapper converts the request into a task before it is queued on the executor.
                handler.executor.add(handler.mapper.toTask(request))
            }
            else -> {
                val view = target as ClearDataDisallowedView
                // Any kind except 1 is treated as the view branch.
                view.showAllowedView()
            }
        }
    }

    override fun run() {
        when (kind) {
            1 -> {
                val task = target as ViewDataHolder
                task.viewApi.openMdmStore()
            }
            else -> {
                val task = target as NotificationProcessor
                // Any kind except 1 clears applied entries through the repository.
                task.repo.clearApplied()
            }
        }
    }

    /**
     * The action is flagged applied, not deleted. An unknown uuid changes nothing.
     */
    override fun execute(realm: Realm) {
        val uuid = target as String
        // target holds the uuid. Only the first match is flagged, so any other records with the
        // same uuid stay unchanged. The write commits with the surrounding Realm transaction.
        val query = realm.where<RealmAction>()
        query.equalTo("uuid", uuid)
        val geofence = query.findFirst()
        if (geofence != null) {
            geofence.applied = true
        }
    }
}
