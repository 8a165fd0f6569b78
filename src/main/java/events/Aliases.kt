// Names that the first commit imports from package events, mapped to the classes that fill them.
package events

typealias EventBus = app.geofence.EventBus
