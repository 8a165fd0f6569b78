package app.geofence2

import app.sync.GpsEventBus
import j3.a_2
import j3.d
import io.reactivex.rxjava3.core.Observable

class LocationStateRelay : GpsEventBus {

    /**
     * post and listen share this one relay instance.
     */
    val relay = a_2<Boolean>()
    override fun post(locationEnabled: Boolean) = relay.d(locationEnabled)
    override fun listen(): Observable<Boolean> = relay
}
