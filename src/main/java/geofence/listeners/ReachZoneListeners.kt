/*
 * Holds a NonEmptyListWatcher, PackageRemovedWatcher and UnappliedStateWatcher together as public
 * fields, with no behavior of its own.
 */
package geofence.listeners

import app.monitor.NonEmptyListWatcher
import app.monitor.PackageRemovedWatcher
import app.monitor.UnappliedStateWatcher

class ReachZoneListeners(
        @JvmField val reachZoneListener: NonEmptyListWatcher,
        @JvmField val mdmUninstalledListener: PackageRemovedWatcher,
        @JvmField val configurationDelListener: UnappliedStateWatcher
)
