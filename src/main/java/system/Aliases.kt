// Names that the first commit imports from package system, mapped to the classes that fill them.
package system

typealias AppEventBus = app.geofence2.EventBus
typealias ContentConfigurationApi = app.geofence2.LocationController
typealias DeviceInfo = android.os.Build
