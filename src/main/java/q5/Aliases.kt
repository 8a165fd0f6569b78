// Names that the first commit imports from package q5, mapped to the classes that fill them.
package q5

typealias ConfigurationRepository = app.geofence.domain.ConfigurationRepository
typealias GeofenceData = app.geofence.domain.GeofenceData
typealias NotificationData = app.geofence.domain.NotificationData
