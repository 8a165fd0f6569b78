package app.geofence.data

import app.geofence.domain.ConfigurationData
import app.geofence.domain.ConfigurationRepository
import app.geofence.domain.GeofenceStreamSource
import app.geofence.domain.NotificationData
import app.velririo.ActionAdapter
import app.velririo.FunctionAdapter

internal class GeofenceStreams(
        private val observer: ApiConfig,
        private val repo: ConfigurationRepository
) : GeofenceStreamSource {

    /**
     * Re-emits each time the repository signals observer.config, after a geofence delete or exit.
     */
    override fun observeEntered(): n3.k_2<List<NotificationData>> =
            z3.p_2(
                    (observer.config as j3.a_2).b(),
                    ActionAdapter(this, 1)
            )

    /**
     * Re-emits each time the repository signals observer.api, after a snapshot is saved or
     * cleared.
     */
    override fun observeConfiguration(): n3.k_2<ConfigurationData> {
        return (observer.api as j3.a_2)
                .i(FunctionAdapter(this, 2))
    }
}
