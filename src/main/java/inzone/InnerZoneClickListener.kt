package inzone

import android.view.View
import app.geofence.data.DispatchingCallback as ErrorHandlerHolder
import app.geofence.handlers.TransitionRxFunction
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function
import pl.solberia.geofencing.view.inzone.InnerZoneFragment
import throttle.TimeStore

class InnerZoneClickListener(val fragment: InnerZoneFragment): View.OnClickListener {

    override fun onClick(view: View) {
        val presenter = fragment.presenter
        val blocker = TimeStore.blocker(presenter.b as TimeStore)
        val eventHandler = ErrorHandlerHolder(presenter, 2)
        val errorHandler = ErrorHandlerHolder(presenter, 2)
        // Asks for one location fix when the throttle lets the click through; success and
        // failure are shown on the screen.
        @Suppress("UNCHECKED_CAST")
        val observer = blocker.flatMapCompletable(eventHandler as Function<Any, CompletableSource>)
                .subscribe(errorHandler, TransitionRxFunction(presenter, 0))
        presenter.g.add(observer)
    }
}
