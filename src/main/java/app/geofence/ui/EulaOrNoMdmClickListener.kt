/*
 * Click listener shared by two screens, with kind choosing the behaviour. Kind 0 treats target as
 * an EulaActivity and goes back. Any other value treats it as a NoMdmFragment and starts an Rx
 * chain on its presenter. A kind that does not match the target's type throws ClassCastException
 * at click time.
 */
package app.geofence.ui

import android.view.View
import app.geofence.jobs.TaskDispatcher
import app.subscription.ErrorHandler
import app.velririo.FunctionAdapter
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.functions.Functions
import pl.solberia.geofencing.view.EulaActivity
import pl.solberia.geofencing.view.nomdm.NoMdmFragment
import app.rx.blocker

class EulaOrNoMdmClickListener(
        private val target: Any,
        private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activity = target as EulaActivity
                activity.onBackPressed()
            }
            else -> {
                val fragment = target as NoMdmFragment
                val presenter = fragment.presenter
                val source = blocker(presenter.blocker)
                val mapper = TaskDispatcher(presenter, 3)
                @Suppress("UNCHECKED_CAST")
                val completable = source.flatMapCompletable(mapper as Function<Any, CompletableSource>)
                val onError = ErrorHandler(presenter)
                val onComplete = Functions.EMPTY_ACTION
                val errorConsumer = FunctionAdapter(onError, 1)
                // Completion does nothing. Errors go to ErrorHandler through the adapter, and
                // adding the disposable to presenter.disposables lets the presenter cancel the
                // work.
                val observer = completable.subscribe(onComplete, errorConsumer)
                presenter.disposables.add(observer)
                return
            }
        }
    }
}
