package app.geofence2

import app.sync.GpsEventBus
import j3.a_2

class LocationStateRelay : GpsEventBus {

    /**
     * publish and observe share this one relay instance.
     */
    val relay = a_2<Boolean>()
    override fun publish(locationEnabled: Boolean) = relay.d(locationEnabled)
    override fun observe(): n3.k_2<Boolean> = relay
}
