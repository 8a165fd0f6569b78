// Names that the first commit imports from package model, mapped to the classes that fill them.
package model

typealias ActionItem = app.geofence.model.ActionItem
typealias ActionType = app.geofence.model.ActionType
typealias Coordinates = app.geofence.domain.LatLng
typealias GeofenceData = app.geofence.domain.GeofenceData
typealias OuterZone = app.geofence.domain.OuterZone
