package app.velririo

import app.geofence.data.GeofenceDataSource
import app.geofence.domain.GeofenceSnapshot
import app.geofence.domain.ZoneTransition
import app.geofence.sync.ZoneStateSynchronizer
import app.messenger.codec.GeofenceUpdateParser
import app.messenger.codec.ResponseDecoder
import app.preferences.PreferenceAction
import app.status.StatusPoller
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.realm.RealmConfiguration
import keystore.DatabaseKeyStore
import keystore.DecryptFallback
import keystore.KeyBytesSupplier
import pl.solberia.messenger.data.ImmutableResponse

/**
 * kind selects the behaviour of apply and accept, and target and value are cast to match.
 */
class FunctionAdapter(val target: Any, val kind: Int) : Function<Any, Any>, Consumer<Any> {

    override fun apply(value: Any): Any {
        return when (kind) {
            0 -> {
                val store = target as VelriRio
                val configuration = value as RealmConfiguration
                // Nothing runs until the returned Completable is subscribed. Errors from the
                // schema check arrive through it.
                Completable.fromAction(TaskRunnable(configuration, store, 0))
            }
            1 -> {
                val decoder = target as ResponseDecoder
                val response = value as ImmutableResponse
                decoder.decode(response.payload, GeofenceUpdateParser)
            }
            2 -> {
                val source = target as GeofenceDataSource
                GeofenceSnapshot(source.dao.loadGeofences())
            }
            3 -> {
                val keyStore = target as DatabaseKeyStore
                val alias = value as ByteArray
                // If reading the key bytes fails, DecryptFallback supplies the result instead of
                // the error propagating.
                Single.fromCallable(KeyBytesSupplier(keyStore, alias, 0))
                    .onErrorResumeNext(DecryptFallback(keyStore, alias))
            }
            4 -> {
                val owner = target as com.google.android.material.datepicker.c_2
                val enabled = value as Boolean
                Completable.fromAction(PreferenceAction(owner, enabled, 2))
            }
            else -> {
                val poller = target as StatusPoller
                // The incoming value is ignored here and in kind 2.
                poller.source.load()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                val synchronizer = target as ZoneStateSynchronizer
                val transition = value as ZoneTransition
                synchronizer.api.update(transition.toMessage())
            }
            else -> {
                // For any other kind, target must accept the Throwable. Its return value is
                // discarded.
                val onError = target as (Throwable) -> Any?
                onError(value as Throwable)
            }
        }
    }
}
