// Names that the first commit imports from package viewlisteners, mapped to the classes that fill them.
package viewlisteners

typealias ClearDataListeners = geofence.listeners.DelAndUninstallListeners
typealias InnerZoneListeners = geofence.listeners.LeftZoneUninstallListeners
typealias NoConfigurationListeners = geofence.listeners.UninstallAddListeners
typealias NoMdmListeners = geofence.listeners.MdmInstalledListenerHolder
typealias OuterZoneListeners = geofence.listeners.ReachZoneListeners
typealias UndefinedZoneListeners = geofence.listeners.AllZoneListeners
