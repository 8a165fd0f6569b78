/*
 * Adapts several owners to RxJava Function and Consumer, with id choosing both the type the owner
 * is cast to and the work done. As a Function, each id turns the incoming value into a
 * Completable: id 0 defers transition handling built by DeferredEventFactory, while 1 and every
 * other id wrap a Boolean into an action that runs on subscription. A wrong owner or value type
 * throws ClassCastException when apply or accept is called.
 */
package app.geofence.handlers

import app.geofence.DispatchRunnable
import gps.GpsStatePresenter
import app.gps.GpsStateTask
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import geofence.event.EventData
import pl.solberia.geofencing.receiver.TransitionsReceiver
import ui.ClearDataAllowedView
import app.outerzone.OuterZoneSession

class TransitionRxFunction(val owner: Any, val id: Int) :
    Function<Any, Any>, Consumer<Any> {

    override fun apply(value: Any): Any {
        return when (id) {
            0 -> {
                owner as TransitionsReceiver
                val state = value as EventData
                val controller = owner.controller

                // Defer builds a new chain per subscription, so no handler step of this event
                // starts until the returned Completable is subscribed.
                val deferred = Completable.defer(
                    DeferredEventFactory(
                        state,
                        controller,
                        0
                    )
                )
                // A failed event, an error event among them, is logged and dropped.
                deferred.doOnError { controller.logger.error(state, it) }.onErrorComplete()
            }

            // The value must be a Boolean; the DispatchRunnable runs when the Completable is
            // subscribed, not when apply returns.
            1 -> {
                owner as OuterZoneSession
                return Completable.fromAction(
                    DispatchRunnable(
                        owner,
                        (value as Boolean),
                        3
                    )
                )
            }
            else -> {
                // Any id other than 0 or 1 lands here, so the owner must then be a
                // GpsStatePresenter.
                owner as GpsStatePresenter
                return Completable.fromAction(
                    GpsStateTask(
                        owner,
                        (value as Boolean),
                        0
                    )
                )
            }
        }
    }

    /**
     * Unlike apply, any non-zero id here expects a ClearDataAllowedView owner; for id 0, a null
     * callback is skipped.
     */
    override fun accept(value: Any) {
        when (id) {
            0 -> {
                owner as inzone.InnerZonePresenter
                owner.view?.showRefreshError()
            }
            else -> {
                owner as ClearDataAllowedView
                owner.showDisallowedView()
            }
        }
    }
}
