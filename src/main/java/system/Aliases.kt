// Names that the first commit imports from package system, mapped to the classes that fill them.
package system

typealias AppEventBus = app.geofence.EventBus
typealias ContentConfigurationApi = app.geofence.LocationController
