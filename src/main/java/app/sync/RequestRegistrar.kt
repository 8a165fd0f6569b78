package app.sync

import app.geofence.jobs.TaskDispatcher
import backend.ConfigurationApi

/**
 * @property api [ConfigurationApi]
 */
class RequestRegistrar(val api: ConfigurationApi) {

    /**
     * Wraps a TaskDispatcher of kind 2 that receives this registrar.
     */
    fun register(): n3.a_2 = n3.a_2.f(TaskDispatcher(this, 2))
}
