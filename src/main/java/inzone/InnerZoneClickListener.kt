package inzone

import android.view.View
import consumer.PresenterConsumer
import handler.ErrorHandlerHolder
import pl.solberia.geofencing.view.inzone.InnerZoneFragment
import throttle.TimeStore
import java.util.Objects

class InnerZoneClickListener(val fragment: InnerZoneFragment): View.OnClickListener {

    override fun onClick(view: View) {
        val presenter = fragment.presenter
        val blocker = TimeStore.blocker(presenter.b as TimeStore)
        val eventHandler = ErrorHandlerHolder(presenter, 2)
        val errorHandler = ErrorHandlerHolder(presenter, 2)
        val observer = u3.e_2(PresenterConsumer(presenter, 0), errorHandler)
        Objects.requireNonNull(observer, "observer is null")
        // Subscribes the observer to the blocker; failures other than NPE are reported and rethrown wrapped
        try {
            val upstream = x3.e_2.a_2(observer, eventHandler)
            observer.c(upstream)
            blocker.a(upstream)
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            s4.v_2.s(e)
            h4.a_2.b(e)
            val npe = NullPointerException("Actually not, but can't pass out an exception otherwise...")
            npe.initCause(e)
            throw npe
        }
        androidx.activity.n.e(observer, presenter.g as o3.a_2)
    }
}
