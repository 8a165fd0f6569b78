/*
 * Builds, each time get is called, the Completable for one of two jobs picked by kind: running a
 * geofence transition event through a chain of handler steps, or sending a Parcelable to a
 * messenger recipient. Both branches cast source and target without checks, so a mismatched pair
 * throws ClassCastException from get itself rather than giving an erroring Completable.
 */
package app.geofence.handlers

import android.os.Parcelable
import app.geofence.data.DispatchingCallback
import app.messenger.CalendarHolder
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Supplier
import app.jobs.MessageTask
import app.messenger.MessengerProtocol
import messenger.SendMessageAction
import messenger.SendOnConnectFunction
import geofence.event.ErrorEventData
import geofence.event.EventData
import geofence.event.InZoneMapper
import geofence.event.RegisterGeofencesFunction
import geofence.event.SuccessfulEventData
import transition.TransitionCallable
import geofence.event.ZoneStateMapper

// kind 0: source is a transition event, target its TransitionController;
// otherwise: source is a MessengerProtocol, target the Parcelable to send
class DeferredEventFactory(val source: Any, val target: Any, val kind: Int) : Supplier<Completable> {

    /**
     * Called once per subscription when used through Completable.defer; most steps below are lazy,
     * but the connection lookup in the messenger branch runs here, at get time.
     */
    override fun get(): Completable {
        return when (kind) {
            0 -> {
                val state = source as EventData
                val controller = target as TransitionController
                // Only SuccessfulEventData starts the handler chain; an error event or any other
                // EventData type gives a Completable that fails at once, with no handler step run.
                return when (state) {
                    is SuccessfulEventData -> {
                        val handleTransition = controller.handleTransition
                        val geofences = state.triggeringGeofences
                        val type = state.transitionType
                        // Each step takes the previous result; the transition type and triggering
                        // geofences enter only at the RegisterGeofencesFunction step.
                        val builder = Single.fromCallable { CalendarHolder(handleTransition.calendarApi) }
                        val zones = builder.map(ZoneStateMapper(handleTransition, 0))
                        // The unchecked cast fits the function to flatMap's generic signature; a
                        // wrong return type would surface only at runtime.
                        val transitions = zones.flatMap(RegisterGeofencesFunction(handleTransition, type, geofences) as Function<Any, Single<Any>>)
                        val mapped = transitions.map(DispatchingCallback(handleTransition, 1))
                        // Maybe.fromCallable completes empty when the callable returns null, and
                        // then InZoneMapper is never applied and the Completable just completes.
                        mapped.flatMapMaybe { Maybe.fromCallable(TransitionCallable(it, 0)) }
                                .flatMapCompletable(InZoneMapper(handleTransition, 0) as Function<Any, Completable>)
                    }
                    is ErrorEventData -> Completable.error(Throwable("Event has error"))
                    else -> Completable.error(Throwable("Unknown event"))
                }
            }
            else -> {
                val client = source as MessengerProtocol
                val parcelable = target as Parcelable
                // toMap takes a snapshot of the connections; an absent entry for the package and
                // an entry with a null messenger both lead to the connect-first path.
                val messenger =
                    client.connectionManager.connections.toMap()[client.recipient.packageName]?.messenger

                return if (messenger == null) {
                    // no connection to the recipient yet: connect first, then send
                    val connection = Maybe.create(
                        MessageTask(client.connectionManager, client.recipient.packageName, 2)
                    )
                    // If the connection Maybe completes empty, flatMapCompletable completes
                    // without sending anything.
                    connection.flatMapCompletable(SendOnConnectFunction(client, parcelable))
                } else {
                    // The send runs only on subscription, and an exception it throws becomes the
                    // Completable's error.
                    Completable.fromAction(SendMessageAction(messenger, client, parcelable))
                }
            }
        }
    }
}
