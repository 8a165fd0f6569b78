// Names that the first commit imports from package params, mapped to the classes that fill them.
package params

typealias Action = app.geofence.model.ActionType
typealias ActionItem = app.geofence.model.ActionItem
typealias GeofenceData = app.geofence.domain.GeofenceData
typealias LatLng = app.geofence.domain.LatLng
typealias OuterZone = app.geofence.domain.OuterZone
typealias Payload = app.geofence.domain.Payload
