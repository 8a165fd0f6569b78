/*
 * Bundles several Rx mapping steps and one error consumer. kind selects the branch of apply, and
 * target is cast to the type that branch needs. Kind 0 wraps the default-Realm setup and its
 * schema check in a Completable. Kind 3 loads key bytes and falls back when that fails. accept
 * ignores kind and forwards a Throwable to a function target.
 */
package app.velririo

import app.geofence.data.GeofenceDataSource
import app.geofence.domain.ConfigurationData
import app.geofence.sync.GeofenceMessengerApi
import app.geofence.sync.RequestFailedMessage
import app.geofence.ScheduleRunnable
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.realm.RealmConfiguration
import keystore.DecryptFallback
import keystore.KeyBytesSupplier
import keystore.TransitionTask
import pl.solberia.messenger.data.ImmutableResponse
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST")
class FunctionAdapter(val target: Any, val kind: Int) : Function<Any, Any>, Consumer<Any> {

    override fun apply(value: Any): Any {
        return when (kind) {
            0 -> {
                val store = target as VelriRio
                val configuration = value as RealmConfiguration
                // TaskRunnable kind 0 reads its first argument as the configuration, so the
                // configuration must come before the store. The work runs only when the
                // Completable is subscribed.
                Completable.fromAction(TaskRunnable(configuration, store, 0))
            }
            1 -> {
                val decoder = target as GeofenceMessengerApi
                val response = value as ImmutableResponse
                // Whatever report returns becomes the mapped value.
                decoder.report(response.status, RequestFailedMessage)
            }
            2 -> {
                // The incoming value is ignored here.
                val source = target as GeofenceDataSource
                // The snapshot is read on every call, so each apply returns a fresh
                // ConfigurationData.
                ConfigurationData(source.repo.getSnapshot())
            }
            3 -> {
                val keyStore = target as KeyBytesSupplier
                val alias = value as ByteArray
                // If the TransitionTask fails, the Single switches to DecryptFallback with the
                // same supplier and alias instead of emitting the error.
                Single.fromCallable(TransitionTask(keyStore, alias, 0) as Callable<Any>)
                    .onErrorResumeNext(DecryptFallback(keyStore, alias))
            }
            else -> {
                val owner = target as inzone.InnerZonePresenter
                val enabled = value as Boolean
                // Kind 4 and every higher kind reach this branch. The ScheduleRunnable runs only
                // when the Completable is subscribed.
                Completable.fromAction(ScheduleRunnable(owner, enabled, 2))
            }
        }
    }

    /**
     * A value that is not a Throwable throws ClassCastException before target is called.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        // target must accept the Throwable. Its return value is discarded.
        val onError = target as (Throwable) -> Any?
        onError(value as Throwable)
    }
}
