/*
 * Pairs an UnappliedStateWatcher with a PackageRemovedWatcher; primaryListener and
 * secondaryListener return these two fields in that order.
 */
package geofence.listeners

import app.monitor.PackageRemovedWatcher
import app.monitor.UnappliedStateWatcher

class DelAndUninstallListeners(
        @JvmField val configurationDelListener: UnappliedStateWatcher,
        @JvmField val mdmUninstalledListener: PackageRemovedWatcher
) {
    val primaryListener get() = configurationDelListener
    val secondaryListener get() = mdmUninstalledListener
}
