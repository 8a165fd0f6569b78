// Names that the first commit imports from package listeners, mapped to the classes that fill them.
package listeners

typealias ConfigurationAddListener = app.monitor.AppliedStateWatcher
typealias ConfigurationDelListener = app.monitor.UnappliedStateWatcher
typealias LeftZoneListener = app.monitor.ListEmptyWatcher
typealias MdmInstalledListener = app.monitor.EventBusHolder
typealias MdmUninstalledListener = app.monitor.PackageRemovedWatcher
typealias ReachZoneListener = app.monitor.NonEmptyListWatcher
