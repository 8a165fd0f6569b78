package app.geofence

import app.sync.GpsEventBus
import io.reactivex.rxjava3.core.Observable
import com.jakewharton.rxrelay3.PublishRelay

class LocationStateRelay : GpsEventBus {

    /**
     * post and listen share this one relay instance.
     */
    val relay = PublishRelay.create<Boolean>()
    override fun post(locationEnabled: Boolean) = relay.accept(locationEnabled)
    override fun listen(): Observable<Boolean> = relay
}
