package app.velririo

import androidx.activity.n
import app.database.entity.PendingRequest
import app.geofence.data.GeofenceDataSource
import app.geofence.data.RealmGeofence
import app.geofence.domain.ZoneTransition
import app.geofence.sync.ZoneStateSynchronizer
import app.location.LocationPoller
import app.messenger.ResponseEvent
import app.requests.RequestQueueHandler
import app.sync.CleanupTask
import app.sync.SyncTask
import app.ui.LayoutView
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.kotlin.where
import pl.solberia.data.RealmModule
import pl.solberia.messenger.data.ImmutableRequest

/**
 * kind selects the behaviour of each interface method. Predicate and Transaction ignore kind.
 */
class ActionAdapter(val target: Any, val kind: Int) : Function<Any, Any>, Realm.Transaction, Predicate<Any>, Consumer<Any>, Action {

    override fun apply(value: Any): Any {
        return when (kind) {
            0 -> {
                val key = value as ByteArray
                // Realm requires a 64-byte encryption key and throws when built with any other
                // length.
                RealmConfiguration.Builder()
                    .name("solberia.geofencing.realm.database")
                    .encryptionKey(key)
                    .migration(n())
                    .modules(RealmModule())
                    .schemaVersion(2L)
                    .build()
            }
            1 -> {
                val source = target as GeofenceDataSource
                source.dao.observeChanges()
            }
            else -> {
                val poller = target as LocationPoller
                poller.source.load()
            }
        }
    }

    override fun test(value: Any): Boolean {
        val request = target as ImmutableRequest
        val event = value as ResponseEvent
        // Matches only responses whose header requestId equals this request's id.
        return event.response.header.requestId == request.id
    }

    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                val synchronizer = target as ZoneStateSynchronizer
                val transition = value as ZoneTransition
                // Kind 0 saves the transition, whereas FunctionAdapter kind 0 sends it through
                // update.
                synchronizer.api.save(transition.toMessage())
            }
            1 -> {
                val handler = target as RequestQueueHandler
                val request = value as ImmutableRequest
                handler.dao.insert(PendingRequest(request.id, request.type, request.payload))
            }
            else -> {
                val view = target as LayoutView
                view.refresh()
            }
        }
    }

    override fun run() {
        when (kind) {
            // Only kind 1 starts the service. Every other kind, including 0, clears it.
            1 -> {
                val task = target as SyncTask
                task.service.start()
            }
            else -> {
                val task = target as CleanupTask
                task.service.clear()
            }
        }
    }

    /**
     * Soft delete: the geofence is flagged removed, not deleted. An unknown uuid changes nothing.
     */
    override fun execute(realm: Realm) {
        val uuid = target as String
        val query = realm.where<RealmGeofence>()
        query.a(uuid)
        val geofence = query.findFirst()
        if (geofence != null) {
            geofence.removed = true
        }
    }
}
