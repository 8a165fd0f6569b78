/*
 * Starts a reactive chain owned by the fragment's presenter when clicked. Items from a blocker
 * source are each turned into a Completable by a dispatching callback. A callback observer then
 * runs a transition action on completion, or passes any error to a second dispatching callback.
 * The subscription is kept in the presenter's disposables.
 */
package inzone

import android.view.View
import app.geofence.data.DispatchingCallback
import app.geofence.handlers.TransitionRxFunction
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.exceptions.Exceptions
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import pl.solberia.geofencing.view.inzone.InnerZoneFragment
import throttle.TimeStore
import java.util.Objects

class InnerZoneClickListener(val fragment: InnerZoneFragment): View.OnClickListener {

    override fun onClick(view: View) {
        val presenter = fragment.presenter
        val blocker = TimeStore.blocker(presenter.blocker)
        val eventHandler = DispatchingCallback(presenter, 2)
        val errorHandler = DispatchingCallback(presenter, 2)
        // CallbackCompletableObserver takes the completion action first and the error consumer
        // second.
        val observer = CallbackCompletableObserver(TransitionRxFunction(presenter, 0), errorHandler)
        Objects.requireNonNull(observer, "observer is null")
        // Subscribes the observer to the blocker; failures other than NPE are reported and rethrown wrapped
        try {
            @Suppress("UNCHECKED_CAST")
            blocker.flatMapCompletable(eventHandler as Function<Any, CompletableSource>).subscribe(observer)
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            Exceptions.throwIfFatal(e)
            RxJavaPlugins.onError(e)
            // The wrapping NullPointerException keeps the original failure as its cause.
            val npe = NullPointerException("Actually not, but can't pass out an exception otherwise...")
            npe.initCause(e)
            throw npe
        }
        // This runs only after subscribe returns, so an observer whose subscription threw is never
        // tracked.
        presenter.disposables.add(observer)
    }
}
