// Names that the first commit imports from package actions, mapped to the classes that fill them.
package actions

typealias ActionItem = app.geofence.model.ActionItem
typealias ActionType = app.geofence.model.ActionType
typealias ConfigurationRepository = app.geofence.domain.ConfigurationRepository
typealias NotificationData = app.geofence.domain.NotificationData
