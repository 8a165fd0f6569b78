package app.geofence.ui

import android.view.View
import androidx.activity.n
import app.callbacks.CallbackAdapter
import app.velririo.FunctionAdapter
import app.rx.blocker
import app.subscription.ErrorHandler
import pl.solberia.geofencing.view.EulaActivity
import pl.solberia.geofencing.view.nomdm.NoMdmFragment
import x3.e_2

/**
 * kind picks the target type: 0 expects an EulaActivity, any other value a NoMdmFragment. A target
 * of the wrong type fails the cast with ClassCastException.
 */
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
                val presenter = fragment.getPresenter()
                val source = blocker(presenter.blockerSource)
                val mapper = CallbackAdapter(presenter, 3)
                val completable = e_2(source, mapper)
                val onError = ErrorHandler(presenter)
                val onComplete = s3.a_2.c
                val errorConsumer = FunctionAdapter(onError, 1)
                val observer = u3.e_2(errorConsumer, onComplete)
                // The subscription starts here, and the observer is then handed to
                // presenter.disposables.
                completable.a(observer)
                n.e(observer, presenter.disposables)
                return
            }
        }
    }
}
