/*
 * On each transition broadcast, injects itself through the application's injector, then builds a
 * Single from the intent and flat-maps it into a Completable that it subscribes to right away.
 */
package pl.solberia.geofencing.receiver

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.geofence.handlers.TransitionController
import app.geofence.handlers.TransitionRxFunction
import dagger.android.HasAndroidInjector
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.util.Objects
import javax.inject.Inject
import keystore.TransitionTask
import app.velririo.RepoHolder

class TransitionsReceiver : BroadcastReceiver() {

    /**
     * Both injected fields are set only by the inject call in onReceive, so nothing may read them
     * before that.
     */
    @Inject
    lateinit var mapper: RepoHolder

    @Inject
    lateinit var controller: TransitionController

    companion object {
        const val defaultValue = 0
    }

    override fun onReceive(context: Context, intent: Intent) {
        Objects.requireNonNull(context, "context")
        // Throws ClassCastException if the application context is not an Application.
        val application = context.applicationContext as Application

        // Only a HasAndroidInjector application is accepted. Any other fails the broadcast with a
        // RuntimeException naming both classes.
        if (application !is HasAndroidInjector) {
            throw RuntimeException(

                String.format(
                    "%s does not implement %s",
                    application.javaClass.canonicalName,
                    HasAndroidInjector::class.java.canonicalName
                )
            )
        }

        // This must come before the Rx chain below, because the tasks built with this receiver may
        // read its injected fields.
        application.androidInjector().inject(this)

        // With no scheduler given, the callable runs at subscription on the broadcast thread. If
        // call() returns null, !! throws, and the Single emits that error.
        val rxOperation = Single.fromCallable {
            TransitionTask(this, intent, 2).call()!!
        }.flatMapCompletable {
            // If the result is not a Completable, the cast throws inside the mapper and the stream
            // ends with that error.
            TransitionRxFunction(this, 0).apply(it) as Completable
        }

        // No error callback is passed, so any failure above goes to RxJavaPlugins' global error
        // handler.
        rxOperation.subscribe()
    }
}
