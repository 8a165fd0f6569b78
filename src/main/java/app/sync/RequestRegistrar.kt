/*
 * register wraps TaskDispatcher kind 2 in a Completable, so nothing happens until it is
 * subscribed.
 */
package app.sync

import app.geofence.jobs.TaskDispatcher
import backend.ConfigurationApi
import io.reactivex.rxjava3.core.Completable

/**
 * @property api [ConfigurationApi]
 */
class RequestRegistrar(val api: ConfigurationApi) {

    fun register(): Completable = Completable.fromAction(TaskDispatcher(this, 2))
}
