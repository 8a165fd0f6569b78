/*
 * For each incoming CalendarHolder, runs the kind 0 GeofenceSupplier chain for the stored
 * transition and geofences, then emits the result of CalendarHolderCallable for that holder.
 * Completable.defer rebuilds the transition chain for every subscription.
 */
package geofence.event

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Supplier
import app.messenger.CalendarHolder
import app.geofence.domain.GeofenceData
class RegisterGeofencesFunction(private val owner: GeofenceEventHandler,
                                private val type: TransitionType,
                                private val geofences: List<GeofenceData>) : Function<Any, Any> {

    override fun apply(it: Any): Any {
        return Completable.defer(GeofenceSupplier(type, owner, geofences, 0) as Supplier<Completable>)
                .andThen(Single.fromCallable(CalendarHolderCallable(it as CalendarHolder)))
    }
}
