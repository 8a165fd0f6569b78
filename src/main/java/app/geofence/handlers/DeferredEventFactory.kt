package app.geofence.handlers

import android.os.Parcelable
import data.TransitionMapper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Supplier
import messaging.ConnectionOnSubscribe
import app.messenger.MessengerClient
import messenger.SendMessageAction
import messenger.SendOnConnectFunction
import geofence.event.ErrorEventData
import geofence.event.EventData
import geofence.event.InZoneMapper
import geofence.event.SuccessfulEventData
import outerzone.ZoneChangeSender
import geofence.event.ZoneStateMapper
import transition.TransitionCallable

// kind 0: source is a transition event, target its TransitionController;
// otherwise: source is a MessengerClient, target the Parcelable to send
class DeferredEventFactory(val source: Any, val target: Any, val kind: Int) : Supplier<Completable> {

    /**
     * Under Completable.defer this runs once per subscription, so state and connections are read
     * at subscribe time, not at construction.
     */
    override fun get(): Completable {
        return when (kind) {
            0 -> {
                // kind must match the types of source and target, or these casts throw
                // ClassCastException.
                val state = source as EventData
                val controller = target as TransitionController
                // Error and unknown events fail the Completable instead of being silently skipped.
                return when (state) {
                    is SuccessfulEventData -> {
                        val handleTransition = controller.handleTransition
                        val geofences = state.triggeringGeofences
                        val type = state.transitionType
                        // Each step takes the previous result; the transition type and triggering
                        // geofences enter only at the InZoneMapper step.
                        val builder = a4.h_2(TransitionCallable(handleTransition, 1))
                        val zones = a4.j_2(builder, ZoneStateMapper(handleTransition, 0))
                        val transitions = a4.e_2(zones, InZoneMapper(handleTransition, type, geofences))
                        val mapped = a4.j_2(transitions, TransitionMapper(handleTransition, 1))
                        x3.e_2(a4.g_2(mapped), ZoneChangeSender(handleTransition, 0))
                    }
                    is ErrorEventData -> Completable.error(Throwable("Event has error"))
                    else -> Completable.error(Throwable("Unknown event"))
                }
            }
            else -> {
                val client = source as MessengerClient
                val parcelable = target as Parcelable
                // toMap copies the connections, and the lookup is by the recipient's package name.
                val messenger =
                    client.connectionManager.connections.toMap()[client.recipient.packageName]?.messenger

                return if (messenger == null) {
                    // no connection to the recipient yet: connect first, then send
                    val connection = x3.b_2(
                        ConnectionOnSubscribe(client.connectionManager, client.recipient.packageName, 2)
                    )
                    x3.e_2(connection, SendOnConnectFunction(client, parcelable))
                } else {
                    // With an existing messenger the send runs on subscription, with no connect
                    // step.
                    Completable.fromAction(SendMessageAction(messenger, client, parcelable))
                }
            }
        }
    }
}
