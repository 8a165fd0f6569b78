package app.geofence.ui

import android.view.View
import androidx.activity.n
import androidx.appcompat.widget.PopupMenu
import h.f_2
import keystore.KeystoreTask
import app.geofence2.KeyStoreRunnable
import app.gps.GpsErrorCallback
import app.velririo.ActionAdapter
import app.rx.blocker
import java.util.Objects
import pl.solberia.geofencing.R
import pl.solberia.geofencing.view.GeofenceActivity
import pl.solberia.geofencing.view.undefinedzone.UndefinedZoneFragment
import s4.v_2

/**
 * kind picks the target type: 0 expects a GeofenceActivity, any other value an
 * UndefinedZoneFragment. A target of the wrong type fails the cast.
 */
class MenuOrZoneClickListener(
        private val target: Any,
        private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activity = target as GeofenceActivity
                val popupMenu = PopupMenu(activity, view)
                f_2(activity).inflate(R.menu.main_menu, popupMenu.a)
                popupMenu.c = KeystoreTask(activity, 3)
                popupMenu.b.e()
            }
            else -> {
                val fragment = target as UndefinedZoneFragment
                val presenter = fragment.getPresenter()
                val source = blocker(presenter.blockerSource)
                val mapper = ActionAdapter(presenter, 2)
                val onComplete = KeyStoreRunnable(presenter, 3)
                val onError = GpsErrorCallback(presenter)
                val observer = u3.e_2(onError, onComplete)
                // Fails at once with a named message, before any subscription work starts.
                Objects.requireNonNull(observer, "observer is null")
                try {
                    val parent = x3.e_2.a_2(observer, mapper)
                    // The observer gets the parent before the source is subscribed, so it holds it
                    // before any event can arrive.
                    observer.c(parent)
                    source.a(parent)
                } catch (e: NullPointerException) {
                    throw e
                } catch (t: Throwable) {
                    v_2.s(t)
                    h4.a_2.b(t)
                    val e2 = NullPointerException("Actually not, but can't pass out an exception otherwise...")
                    e2.initCause(t)
                    throw e2
                }

                n.e(observer, presenter.disposables)
                return
            }
        }
    }
}
