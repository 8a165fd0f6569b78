/*
 * Holds a ListEmptyWatcher, PackageRemovedWatcher and UnappliedStateWatcher together as public
 * fields, with no behavior of its own.
 */
package geofence.listeners

import app.monitor.ListEmptyWatcher
import app.monitor.PackageRemovedWatcher
import app.monitor.UnappliedStateWatcher

class LeftZoneUninstallListeners(
        @JvmField val leftZoneListener: ListEmptyWatcher,
        @JvmField val mdmUninstalledListener: PackageRemovedWatcher,
        @JvmField val configurationDelListener: UnappliedStateWatcher
)
