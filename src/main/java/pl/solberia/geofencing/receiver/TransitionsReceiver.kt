package pl.solberia.geofencing.receiver

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.activity.n
import app.geofence.handlers.TransitionController
import injection.HasComponent
import java.util.Objects
import javax.inject.Inject
import reactive.ObservableFactory
import app.velririo.RepoHolder

/**
 * Both fields are lateinit, so they must be set before the pipeline in onReceive reads them.
 */
class TransitionsReceiver : BroadcastReceiver() {

    @Inject
    lateinit var mapper: TransitionController

    @Inject
    lateinit var controller: RepoHolder

    companion object {
        const val defaultValue = 0
    }

    override fun onReceive(context: Context, intent: Intent) {
        Objects.requireNonNull(context, "context")
        val application = context.applicationContext as Application

        // Only a HasComponent application is accepted. Any other fails the broadcast with a
        // RuntimeException naming both classes.
        if (application !is HasComponent) {
            throw RuntimeException(

                String.format(
                    "%s does not implement %s",
                    application.javaClass.canonicalName,
                    HasComponent::class.java.canonicalName
                )
            )
        }

        // Must run before the pipeline below, which reads mapper and controller.
        n.v(this, application)

        val rxOperation = ObservableFactory.fromCallable {
            mapper.map(intent)
        }.flatMapCompletable {
            controller.onReceive(it)
        }

        n.l(rxOperation)
    }
}
