/*
 * Click listener shared by two screens, with kind choosing the behaviour. Kind 0 casts target to
 * GeofenceActivity and shows the main menu in a popup anchored to the clicked view. Any other
 * value casts it to UndefinedZoneFragment and subscribes an observer to a completable built from
 * its presenter's blocker. A subscribe failure is reported and rethrown. The observer itself is
 * kept in the presenter's disposables.
 */
package app.geofence.ui

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.navigation.Navigation
import app.geofence.KeyStoreRunnable
import app.gps.GpsErrorCallback
import app.velririo.ActionAdapter
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.exceptions.Exceptions
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.util.Objects
import pl.solberia.geofencing.R
import pl.solberia.geofencing.view.EulaActivity
import pl.solberia.geofencing.view.GeofenceActivity
import pl.solberia.geofencing.view.undefinedzone.UndefinedZoneFragment
import app.rx.blocker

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
                    // Returning true marks every click as handled, including item ids not matched
                    // above.
                    true
                }
                popupMenu.show()
            }
            else -> {
                val fragment = target as UndefinedZoneFragment
                val presenter = fragment.presenter
                val source = blocker(presenter.blocker)
                val mapper = ActionAdapter(presenter, 2)
                val onComplete = KeyStoreRunnable(presenter, 3)
                val onError = GpsErrorCallback(presenter)
                // CallbackCompletableObserver takes the error consumer first and the completion
                // action second. It is also a Disposable, so this same object is what gets stored
                // at the end.
                val observer = CallbackCompletableObserver(onError, onComplete)
                Objects.requireNonNull(observer, "observer is null")
                try {
                    @Suppress("UNCHECKED_CAST")
                    source.flatMapCompletable(mapper as Function<Any, CompletableSource>).subscribe(observer)
                } catch (e: NullPointerException) {
                    // A NullPointerException from subscribe passes through unchanged.
                    throw e
                } catch (t: Throwable) {
                    // Fatal errors are rethrown here. Any other throwable goes to the global
                    // RxJava error handler and is then rethrown as a NullPointerException carrying
                    // it as the cause.
                    Exceptions.throwIfFatal(t)
                    RxJavaPlugins.onError(t)
                    val e2 = NullPointerException("Actually not, but can't pass out an exception otherwise...")
                    e2.initCause(t)
                    throw e2
                }

                // Reached only when subscribe returned normally, so a failed subscription is never
                // added to the disposables.
                presenter.disposables.add(observer)
                return
            }
        }
    }
}
