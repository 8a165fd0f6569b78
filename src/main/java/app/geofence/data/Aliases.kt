// Names that the first commit imports from package app.geofence.data, mapped to the classes that fill them.
package app.geofence.data

internal typealias GeofenceDataSource = app.geofence.data.GeofenceStreams
