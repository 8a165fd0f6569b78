// Names that the first commit imports from package serialization, mapped to the classes that fill them.
package serialization

typealias MessageSerializer = app.geofence.data.GeofenceMapper
