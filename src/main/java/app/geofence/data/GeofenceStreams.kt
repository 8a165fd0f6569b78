/*
 * Turns the repository's bare change signals into typed Rx streams. Signals on observer.config
 * pass through a one-second debounce before mapping to notification lists, so signals at 0, 0.4
 * and 0.8 s give one emission near 1.8 s. Signals on observer.api are mapped to configuration data
 * on every emission. The two relays come from the ApiConfig shared with the repository.
 */
package app.geofence.data

import app.geofence.domain.ConfigurationData
import app.geofence.domain.ConfigurationRepository
import app.geofence.domain.GeofenceStreamSource
import app.geofence.domain.NotificationData
import app.velririo.ActionAdapter
import app.velririo.FunctionAdapter
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

@Suppress("UNCHECKED_CAST")
internal class GeofenceStreams(
        private val observer: ApiConfig,
        val repo: ConfigurationRepository
) : GeofenceStreamSource {

    /**
     * Re-emits each time the repository signals observer.config, after a geofence enter or exit.
     */
    override fun observeEntered(): Observable<List<NotificationData>> =
            (observer.config as PublishRelay<Any>).debounce(1, TimeUnit.SECONDS).map(
                    ActionAdapter(this, 1)
            ) as Observable<List<NotificationData>>

    /**
     * With no debounce here, each saveSnapshot or clearGeofences call in the repository yields
     * exactly one configuration emission.
     */
    override fun observeConfiguration(): Observable<ConfigurationData> {
        return (observer.api as PublishRelay<Any>)
                .map(FunctionAdapter(this, 2)) as Observable<ConfigurationData>
    }
}
