/*
 * Groups the GPS state coordinator and location request registrar ForceLocationReceiver uses.
 */
package app.geofence.handlers

import app.sync.ConfigurationCoordinator
import app.sync.RequestRegistrar

class GpsController(
    val handleGpsState: ConfigurationCoordinator,
    val forceLocation: RequestRegistrar
)
