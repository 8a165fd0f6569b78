// Names that the first commit imports from package app.messenger.codec, mapped to the classes that fill them.
package app.messenger.codec

typealias ResponseDecoder = app.geofence.sync.GeofenceMessengerApi
