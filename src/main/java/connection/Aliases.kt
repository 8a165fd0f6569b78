// Names that the first commit imports from package connection, mapped to the classes that fill them.
package connection

typealias ConnectionState = app.geofence.sync.MessengerMapper
