/*
 * Builds a new reactive chain on each get(), and kind chooses which chain. Kind 0 reacts to a
 * geofence transition and returns a Completable. Any other kind sends a messenger request and
 * returns an Observable of unwrapped responses. The three untyped constructor slots are cast per
 * kind, so callers must pass values of the matching types in that order.
 */
package geofence.event

import app.messenger.MessengerProtocol
import app.messenger.ResponseRouter
import app.velririo.GeofenceAdder
import app.velririo.GeofenceRemover
import app.velririo.RequestFallback
import app.geofence.data.DispatchingCallback
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Supplier
import java.util.concurrent.TimeUnit
import pl.solberia.messenger.data.ImmutableRequest
import app.geofence.domain.GeofenceData
class GeofenceSupplier(private val first: Any?,
                       private val second: Any?,
                       private val third: Any?,
                       private val kind: Int) : Supplier<Any> {

    override fun get(): Any = when (kind) {
        0 -> {
            val type = first as TransitionType
            val owner = second as GeofenceEventHandler
            val geofences = third as List<GeofenceData>
            when (type) {
                // GeofenceAdder runs for each geofence before the nearest entered zone is fetched.
                // If no zone is entered, the Maybe is empty and nothing is handled. Otherwise the
                // zone is filtered, then handled and dispatched as IN_ZONE.
                TransitionType.ENTER -> Observable.fromIterable(geofences)
                        .doOnNext(GeofenceAdder(owner))
                        .ignoreElements()
                        .andThen(Maybe.fromCallable<Any>(JobExtrasCallable(owner, 0)))
                        .filter(DispatchingCallback(geofences, 1))
                        .flatMapCompletable(InZoneMapper(owner, 1) as Function<Any, Completable>)
                // The nearest zone is looked up after each geofence is removed. An error or a null
                // result falls back to the repository configuration. That value is then handled as
                // a notification and dispatched as OUT_OF_ZONES.
                TransitionType.EXIT -> Observable.fromIterable(geofences)
                        .doOnNext(GeofenceRemover(owner))
                        .ignoreElements()
                        .andThen(Maybe.fromCallable<Any>(LogFileCreator(owner, 0))
                                .onErrorComplete()
                                .switchIfEmpty(Maybe.fromCallable<Any>(TransitionCallable(owner, 1))))
                        .flatMapCompletable(ZoneStateMapper(owner, 1) as Function<Any, Completable>)
            }
        }
        else -> {
            val timeoutSeconds = first as Long?
            val requestSender = second as MessengerProtocol
            val request = third as ImmutableRequest
            if (timeoutSeconds == null) {
                // A failed send goes to the fallback with the same sender and request, and
                // listening starts before the send, so a quick response is not missed.
                ResponseRouter.responsesFor(request, requestSender.recipient).mergeWith(requestSender.sendRequest(request)
                        .onErrorResumeNext(RequestFallback(requestSender, request, 1)))
                        .map(ResultMapper.GEOFENCE_DATA)
            } else {
                // Listening starts only after the send completes. With timeoutSeconds 5, the
                // stream fails with a TimeoutException if 5 seconds pass without a response.
                requestSender.sendRequest(request)
                        .onErrorResumeNext(RequestFallback(requestSender, request, 0))
                        .andThen(ResponseRouter.responsesFor(request, requestSender.recipient))
                        .map(ResultMapper.GEOFENCE_DATA)
                        .timeout(timeoutSeconds, TimeUnit.SECONDS)
            }
        }
    }
}
