package app.sync

import io.reactivex.rxjava3.core.Observable

/**
 * Whether location is on and permitted, as ConfigurationCoordinator finds it.
 */
interface GpsEventBus {

    fun post(locationEnabled: Boolean)

    fun listen(): Observable<Boolean>
}
