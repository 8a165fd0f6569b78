/*
 * Reconciles location availability with configuration state. refresh posts true on the event bus
 * when location is both enabled and permitted, and false otherwise. In the true case it cancels
 * the GPS notification and syncs the stored snapshot if the state repository does not report it as
 * applied. In the false case it shows the notification only when a configuration exists, and it
 * always clears the applied state.
 */
package app.sync

import backend.ConfigurationApi
import config.ConfigurationRepository
import location.GpsNotification
import config.ConfigurationStateRepository

/**
 * @property api [ConfigurationApi]
 * @property eventBus [GpsEventBus]
 * @property configurationStateRepo [ConfigurationStateRepository]
 * @property configurationRepo [ConfigurationRepository]
 * @property applyPendingConfiguration [AppliedAppsSync]
 * @property gpsNotification [GpsNotification]
 */
class ConfigurationCoordinator(val api: ConfigurationApi,
                               val eventBus: GpsEventBus,
                               val configurationStateRepo: ConfigurationStateRepository,
                               val configurationRepo: ConfigurationRepository,
                               val applyPendingConfiguration: AppliedAppsSync,
                               val gpsNotification: GpsNotification) {

    fun refresh() {
            // Both checks must pass. If either one fails, control takes the else branch.
            if (api.isLocationEnabled() && api.hasLocationPermission()) {
                eventBus.post(true)
                gpsNotification.cancel()
                if (configurationStateRepo.isApplied().not()) {
                    applyPendingConfiguration.syncApplications()
                }

            } else {
                eventBus.post(false)
                if (configurationRepo.getConfiguration() != null) {
                    gpsNotification.show()
                }
                configurationStateRepo.clear()
            }
    }

    /** The outer-zone screen's name for refresh. */
    fun check() = refresh()
}
