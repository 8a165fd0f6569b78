package app.geofence.handlers

import app.sync.ConfigurationCoordinator
import app.sync.RequestRegistrar

/**
 * ForceLocationReceiver calls both properties as functions, so each must be invokable.
 */
class GpsController(
    val handleGpsState: ConfigurationCoordinator,
    val forceLocation: RequestRegistrar
)
