/*
 * Groups a ListEmptyWatcher, NonEmptyListWatcher, PackageRemovedWatcher and UnappliedStateWatcher
 * into one object. The four getters only give these same fields second names; for example,
 * innerZoneListener returns reachZoneListener.
 */
package geofence.listeners

import app.monitor.ListEmptyWatcher
import app.monitor.NonEmptyListWatcher
import app.monitor.PackageRemovedWatcher
import app.monitor.UnappliedStateWatcher

class AllZoneListeners(
        @JvmField val leftZoneListener: ListEmptyWatcher,
        @JvmField val reachZoneListener: NonEmptyListWatcher,
        @JvmField val mdmUninstalledListener: PackageRemovedWatcher,
        @JvmField val configurationDelListener: UnappliedStateWatcher
) {
    val innerZoneListener get() = reachZoneListener
    val outerZoneListener get() = leftZoneListener
    val mdmListener get() = mdmUninstalledListener
    val configurationListener get() = configurationDelListener
}
