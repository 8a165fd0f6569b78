package app.geofence.ui

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.navigation.Navigation
import app.geofence2.KeyStoreRunnable
import app.gps.GpsErrorCallback
import app.velririo.ActionAdapter
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function
import pl.solberia.geofencing.R
import pl.solberia.geofencing.view.EulaActivity
import pl.solberia.geofencing.view.GeofenceActivity
import pl.solberia.geofencing.view.undefinedzone.UndefinedZoneFragment
import throttle.TimeStore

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
                popupMenu.menuInflater.inflate(R.menu.main_menu, popupMenu.menu)
                // The EULA opens its own screen; the permissions screen opens over the status
                // screen.
                popupMenu.setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        R.id.eula -> activity.startActivity(Intent(activity, EulaActivity::class.java))
                        R.id.permissions -> Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.permissionsFragment)
                    }
                    true
                }
                popupMenu.show()
            }
            else -> {
                val fragment = target as UndefinedZoneFragment
                val presenter = fragment.presenter
                val source = TimeStore.blocker(presenter.blocker)
                val mapper = ActionAdapter(presenter, 2)
                val onComplete = KeyStoreRunnable(presenter, 3)
                val onError = GpsErrorCallback(presenter)
                // Asks for one location fix when the throttle lets the click through.
                @Suppress("UNCHECKED_CAST")
                val observer = source.flatMapCompletable(mapper as Function<Any, CompletableSource>)
                        .subscribe(onComplete, onError)

                presenter.disposables.add(observer)
                return
            }
        }
    }
}
