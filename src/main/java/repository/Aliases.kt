// Names that the first commit imports from package repository, mapped to the classes that fill them.
package repository

typealias ConfigurationRepository = app.geofence.domain.ConfigurationRepository
typealias GeofenceData = app.geofence.domain.GeofenceData
typealias GeofenceRepository = app.geofence.domain.ConfigurationRepository
typealias NotificationRepository = app.notification.NotificationRepository
typealias StateRepository = config.ConfigurationStateRepository
