// Names that the first commit imports from package config, mapped to the classes that fill them.
package config

typealias ActionItem = app.geofence.model.ActionItem
typealias ConfigurationRepository = app.geofence.domain.ConfigurationRepository
typealias NotificationData = app.geofence.domain.NotificationData
typealias Payload = app.geofence.domain.Payload
typealias PayloadHandler = app.command.AddProfileHandler
