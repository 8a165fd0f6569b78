// Names that the first commit imports from package app.geofence.domain, mapped to the classes that fill them.
package app.geofence.domain

typealias CircularGeofence = app.geofence.domain.GeofenceData
